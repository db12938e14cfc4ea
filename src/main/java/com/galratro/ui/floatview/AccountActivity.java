/*
 * The account screen: hosts the user centre and hands it what the screens it opens report back
 * (phone bound or unbound, new password, real name).
 */
package com.galratro.ui.floatview;

import android.os.Bundle;

import com.zk.xg.ysdk.res.UIManager;
import com.zk.xg.ysdk.ui.base.BaseActivity;

public class AccountActivity extends BaseActivity {

    /**
     * Static so that screens opened from the account screen can push results after they finish,
     * without a reference to it. It is null when no account screen is alive.
     */
    private static UserCenterFragment sUserCenterFragment;
    private UserCenterFragment mUserCenterFragment;

    /**
     * Each of these setters does nothing when no account screen is alive.
     */
    public static void setBindPhoneData(String title, String tel) {
        if (sUserCenterFragment != null) {
            sUserCenterFragment.setBindPhoneData(title, tel);
        }
    }

    public static void setNewPass(String pass) {
        if (sUserCenterFragment != null) {
            sUserCenterFragment.setNewPass(pass);
        }
    }

    public static void setRealNameData(String realName, String idCard) {
        if (sUserCenterFragment != null) {
            sUserCenterFragment.setRealNameData(realName, idCard);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void initVariable() {
    }

    @Override
    protected void initView() {
        setContentView(UIManager.getLayout(this, "zk_activity_fragment_container"));
        mUserCenterFragment = new UserCenterFragment();
        // The most recently created account screen receives the results.
        sUserCenterFragment = mUserCenterFragment;
        getFragmentManager().beginTransaction()
                .replace(UIManager.getID(this, "zk_fl_fragment_container"), mUserCenterFragment).commit();
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only if the field still points at this instance's fragment, so an older
        // AccountActivity destroyed after a newer one was created does not drop the newer one's
        // fragment.
        if (sUserCenterFragment == mUserCenterFragment) {
            sUserCenterFragment = null;
        }
    }
}

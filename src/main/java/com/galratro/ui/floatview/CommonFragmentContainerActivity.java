/*
 * The user centre's sub-screens: shows the type extra as its title and the screen for that type
 * (unbind phone, bind phone, change password, real name).
 */
package com.galratro.ui.floatview;

import android.app.Fragment;
import android.os.Bundle;
import android.widget.TextView;

import com.zk.xg.ysdk.res.UIManager;
import com.zk.xg.ysdk.ui.base.BaseActivity;

public class CommonFragmentContainerActivity extends BaseActivity {

    /**
     * The "type" extra serves as both the title and the selector for the screen to show.
     */
    private String mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVariable();
        initView();
    }

    @Override
    protected void initVariable() {
        mType = getIntent().getStringExtra("type");
    }

    @Override
    protected void initView() {
        setContentView(UIManager.getLayout(this, "zk_activity_common_fragment_container"));
        ((TextView) findViewById(UIManager.getID(this, "zk_tv_container_title"))).setText(mType);
        Fragment fragment;
        // The three named titles pick their screens. Any other value, the real-name title
        // included, falls to RealNameFragment.
        switch (mType) {
            case "解绑手机":
                fragment = new UnBindPhoneFragment();
                break;
            case "手机绑定":
                fragment = new BindPhoneFragment();
                break;
            case "修改密码":
                fragment = new ModifyPasswordFragment();
                break;
            default:
                fragment = new RealNameFragment();
                break;
        }
        // replace swaps out any fragment already in the container.
        getFragmentManager().beginTransaction()
                .replace(UIManager.getID(this, "zk_fl_fragment_container"), fragment).commit();
    }

    @Override
    protected void initListener() {
    }
}

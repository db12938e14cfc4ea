/*
 * The sign-in screen's activity: shows the register screen and hands its fragment the login
 * callback, which closes this activity once login succeeds. The back key closes it and answers
 * the login with onFailure("onBackPressed").
 */
package com.galratro.ui.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zk.xg.ysdk.interfaces.UnionCallBack;
import com.zk.xg.ysdk.res.UIManager;
import com.zk.xg.ysdk.server.login.LoginResponse;
import com.zk.xg.ysdk.ui.base.BaseActivity;
import com.zk.xg.ysdk.utils.UiUtil;

public class FragmentContainerActivity extends BaseActivity {

    /**
     * Static so that the callback given to start survives the launch of the activity. A later
     * start replaces it.
     */
    private static UnionCallBack<LoginResponse> sLoginCallBack;

    public static void start(Context context, UnionCallBack<LoginResponse> loginCallBack) {
        sLoginCallBack = loginCallBack;
        context.startActivity(new Intent(context, FragmentContainerActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // After recreation the fragment manager restores the register fragment itself, so adding
        // it again would stack a second one.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(UIManager.getID(this, "zk_fl_fragment_container"), new RegisterFragment()).commit();
        }
    }

    @Override
    protected void initVariable() {
    }

    @Override
    protected void initView() {
        setContentView(UIManager.getLayout(this, "zk_activity_fragment_container"));
    }

    @Override
    protected void initListener() {
    }

    /**
     * The register fragment fetches this to sign in. Each call returns a new wrapper around the
     * static login callback.
     */
    public UnionCallBack<LoginResponse> getUnionCallBack() {
        return new UnionCallBack<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse loginResponse) {
                // The answer arrives on OkHttp's thread, so finishing is posted to the UI thread.
                // The game's callback is then called right away on the network thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
                sLoginCallBack.onSuccess(loginResponse);
            }

            @Override
            public void onFailure(String msg) {
                // Failure only toasts and keeps the screen open for another try, and the game's
                // callback is not told.
                UiUtil.showShortToastOnUiThread(FragmentContainerActivity.this, msg);
            }
        };
    }

    @Override
    public void onBackPressed() {
        finish();
        // The activity closes first, then the game learns that login was abandoned.
        sLoginCallBack.onFailure("onBackPressed");
    }
}

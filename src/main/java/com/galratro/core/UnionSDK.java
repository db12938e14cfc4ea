/*
 * The union SDK with its own account system: activation at init, sign-in with the account kept on
 * the device or else through the register screen (also once the kept account is refused or logged
 * out), the signed-in user and its float entry, logout, pay by the H5 pay page and the exit dialog.
 * The activation, the pay page, its order and the exit dialog are the app-store SDK's.
 */
package com.galratro.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.galratro.core.common.bean.UserInfo;
import com.galratro.core.server.account.AccountManager;
import com.galratro.core.usercenter.UserManager;
import com.galratro.ui.Fragment.FragmentContainerActivity;
import com.galratro.ui.floatview.FloatView;
import com.zk.xg.ysdk.UnionYSDK;
import com.zk.xg.ysdk.common.bean.DeviceInfo;
import com.zk.xg.ysdk.common.bean.PayInfo;
import com.zk.xg.ysdk.common.bean.SdkInfo;
import com.zk.xg.ysdk.common.bean.UnionUserInfo;
import com.zk.xg.ysdk.db.UserDao;
import com.zk.xg.ysdk.interfaces.ExitCallBack;
import com.zk.xg.ysdk.interfaces.IActivityLifecycle;
import com.zk.xg.ysdk.interfaces.IUnionYSdk;
import com.zk.xg.ysdk.interfaces.UnionCallBack;
import com.zk.xg.ysdk.server.login.LoginResponse;
import com.zk.xg.ysdk.server.pay.PayManager;
import com.zk.xg.ysdk.utils.InvokeUi;
import com.zk.xg.ysdk.utils.LogUtil;
import com.zk.xg.ysdk.utils.UiUtil;

/**
 * Singleton entry point for the SDK's interface and the activity lifecycle hooks. Every lifecycle
 * hook in this class has an empty body, so the SDK's state lives in UserDao, UserManager,
 * FloatView and the logout callback below.
 */
public class UnionSDK implements IActivityLifecycle, IUnionYSdk {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static UnionSDK sInstance;
    /**
     * Set by setLogoutCallBack and never null once set. init refuses to activate without it, and
     * logout calls it with null.
     */
    private UnionCallBack mLogoutUnionCallBack;

    private UnionSDK() {
    }

    public static UnionSDK getInstance() {
        if (sInstance == null) {
            sInstance = new UnionSDK();
        }
        return sInstance;
    }

    @Override
    public void init(Context context, UnionCallBack unionCallBack) {
        // These two run before the null checks below, so they get the given context even when init
        // then throws.
        SdkInfo.getInstance().init(context);
        DeviceInfo.getInstance().init(context);

        // A null callback leaves nothing to report a failure to, so this case throws instead of
        // calling back.
        if (unionCallBack == null || context == null) {
            throw new RuntimeException("UnionSDK init fail,UnionCallBack or context can not be null");
        }
        // Order rule: setLogoutCallBack must come before init. Otherwise the failure goes to
        // unionCallBack and activation is skipped.
        if (mLogoutUnionCallBack == null) {
            String msg = "UnionSDK init fail," +
                    "请把 setLogoutCallBack 放在 init 接口前调用";
            LogUtil.e(msg);
            unionCallBack.onFailure(msg);
            return;
        }
        UnionYSDK.getInstance().activate(context, unionCallBack);
    }

    @Override
    public void login(final Context context, final UnionCallBack<LoginResponse> unionCallBack) {
        final UserDao userDao = UserDao.getInstance(context);
        // UserDao keeps account→password rows, and the key CUR_ACCOUNT maps to the current account
        // name. For example, after a login as "abc" with "pw", findPassword(CUR_ACCOUNT) gives
        // "abc" and findPassword("abc") gives "pw".
        String account = userDao.findPassword(UserDao.CUR_ACCOUNT);
        // No current account means a first run, a logout, or a refused kept account (see onFailure
        // below). The register screen then takes over the game's callback.
        if (TextUtils.isEmpty(account)) {
            FragmentContainerActivity.start(context, unionCallBack);
        } else {
            UserInfo userInfo = new UserInfo();
            userInfo.setUserAccount(account);
            userInfo.setPassword(userDao.findPassword(account));
            new AccountManager().login(context, userInfo, 1, new UnionCallBack<LoginResponse>() {
                @Override
                public void onSuccess(LoginResponse loginResponse) {
                    unionCallBack.onSuccess(loginResponse);
                }

                @Override
                public void onFailure(String msg) {
                    // Clearing CUR_ACCOUNT sends the next login to the register screen. The answer
                    // arrives on OkHttp's thread, so the toast uses the OnUiThread variant.
                    userDao.update(UserDao.CUR_ACCOUNT, "");
                    UiUtil.showShortToastOnUiThread(context, msg);
                    unionCallBack.onFailure(msg);
                }
            });
        }
    }

    /**
     * context is cast to Activity, so it must be one. The user stored here is what pay and the
     * user centre screens read later.
     */
    @Override
    public void onLoginRsp(Context context, UnionUserInfo userInfo) {
        UserManager.getInstance().setUserInfo(userInfo);
        FloatView.getInstance().show((Activity) context);
    }

    /**
     * The result goes only to the callback registered by setLogoutCallBack, with null. Only
     * CUR_ACCOUNT is cleared, and the account's kept password row stays.
     */
    @Override
    public void logout(Context context, UnionCallBack... unionCallBack) {
        UserDao.getInstance(context).update(UserDao.CUR_ACCOUNT, "");
        UserManager.getInstance().setUserInfo(null);
        FloatView.getInstance().remove();
        mLogoutUnionCallBack.onSuccess(null);
    }

    @Override
    public void setLogoutCallBack(UnionCallBack unionCallBack) {
        // A null callback throws here, so the field is never set back to null.
        if (unionCallBack == null) {
            throw new RuntimeException("UnionSDK logout fail,UnionCallBack can not be null");
        }
        mLogoutUnionCallBack = unionCallBack;
    }

    /**
     * The pay callback is parked in a static field of UnionYSDK for the pay page to answer.
     * userInfo is whatever onLoginRsp stored, and it is null after logout.
     */
    @Override
    public void pay(Context context, PayInfo payInfo, UnionCallBack unionCallBack) {
        UnionYSDK.mPayUnionCallBack = unionCallBack;
        UnionUserInfo userInfo = UserManager.getInstance().getUserInfo();
        PayManager.getInstance().init(userInfo, payInfo);
        InvokeUi.invokePay(context, userInfo, payInfo, "https://pay.example/page/pay/");
    }

    /**
     * Exit is handled entirely by the app-store SDK's exit dialog.
     */
    @Override
    public void exit(Context context, ExitCallBack exitCallBack) {
        UnionYSDK.getInstance().exit(context, exitCallBack);
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

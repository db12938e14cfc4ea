/*
 * Main SDK contract: init, login, pay, logout and exit, each taking a context and reporting
 * through UnionCallBack or ExitCallBack. A successful login yields a LoginResponse, and onLoginRsp
 * accepts the resulting user info.
 */
package com.zk.xg.ysdk.interfaces;

import android.content.Context;

import com.zk.xg.ysdk.common.bean.PayInfo;
import com.zk.xg.ysdk.common.bean.UnionUserInfo;
import com.zk.xg.ysdk.server.login.LoginResponse;

public interface IUnionYSdk {

    void init(Context context, UnionCallBack initCallBack);

    void login(Context context, UnionCallBack<LoginResponse> loginCallBack);

    void onLoginRsp(Context context, UnionUserInfo userInfo);

    void pay(Context context, PayInfo payInfo, UnionCallBack payCallBack);

    /**
     * The callback is a varargs parameter, so callers may pass none, one or several.
     */
    void logout(Context context, UnionCallBack... logoutCallBack);

    /**
     * Registers a logout callback separately from the one passed to logout.
     */
    void setLogoutCallBack(UnionCallBack logoutCallBack);

    void exit(Context context, ExitCallBack exitCallBack);
}

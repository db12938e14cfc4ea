/*
 * Declares the contract a channel implementation must fulfil. init, login, logout, exit and buy
 * each take the host Activity and report back through an IDispatcherCb, with login also given an
 * IAccountActionListener. The Activity lifecycle calls are forwarded to the implementation with
 * that Activity, and onLoginRsp receives the channel user info and returns a boolean.
 */
package com.zk.chameleon.channel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import prj.chameleon.channelapi.IAccountActionListener;
import prj.chameleon.channelapi.IDispatcherCb;

public abstract class ChannelAPI {

    /**
     * 渠道初始化
     */
    public abstract void init(Activity activity, IDispatcherCb cb);

    /**
     * 注册/登录
     */
    public abstract void login(Activity activity, IDispatcherCb cb, IAccountActionListener callback);

    /**
     * 切换账号/注销
     */
    public abstract void logout(Activity activity, IDispatcherCb cb);

    /**
     * 退出SDK
     */
    public abstract void exit(Activity activity, IDispatcherCb cb);

    /**
     * 支付接口
     */
    public abstract void buy(Activity activity, String outTradeNo, int totalCharge, String asyncCallbackUrl,
                             String productId, String productName, int productAmount, String productDesc,
                             String roleId, String roleName, String serverId, String extend, IDispatcherCb cb);

    /**
     * 其它生命周期接口
     */
    public abstract void onCreate(Activity activity, Bundle savedInstanceState);

    /**
     * Receives the host activity's request code, result code and data intent unchanged from the
     * activity result it is forwarded from.
     */
    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onNewIntent(Activity activity, Intent intent);

    public abstract void onRestart(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onStop(Activity activity);

    public abstract void onDestroy(Activity activity);

    /**
     * 登录结果回调接口
     */
    public abstract boolean onLoginRsp(ZKChannelUserInfo uinfo);

}

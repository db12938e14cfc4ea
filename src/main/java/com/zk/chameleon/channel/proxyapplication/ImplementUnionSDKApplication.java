/*
 * Exposes UnionApplication's attach, create and configuration-change steps through
 * IApplicationListener, so ImplementApplication can drive this object, which the system never
 * calls itself, by invoking each proxy method, which just runs the inherited handler.
 */
package com.zk.chameleon.channel.proxyapplication;

import android.content.Context;
import android.content.res.Configuration;

import com.zk.xg.ysdk.UnionApplication;
import com.zk.chameleon.channel.proxyapplication.interf.IApplicationListener;

public class ImplementUnionSDKApplication extends UnionApplication implements IApplicationListener {

    @Override
    public void onProxyAttachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onProxyCreate() {
        super.onCreate();
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }



}

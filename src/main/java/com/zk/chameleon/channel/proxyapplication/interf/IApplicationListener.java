/*
 * Three hooks for an application's base-context attach, its creation and a configuration change.
 */
package com.zk.chameleon.channel.proxyapplication.interf;

import android.content.Context;
import android.content.res.Configuration;

public interface IApplicationListener {

    void onProxyAttachBaseContext(Context base);

    void onProxyCreate();

    void onProxyConfigurationChanged(Configuration newConfig);
}

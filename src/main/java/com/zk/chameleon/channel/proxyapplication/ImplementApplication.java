/*
 * Acts as the app's Application and fans its lifecycle out to two UnionApplication delegates. Each
 * system callback is routed through the matching IApplicationListener method, which first runs the
 * platform's own handling on this object and then forwards the same argument to each delegate that
 * exists, the UnionSDK one first, then the UnionYSDK one. The delegates are created by reflection
 * during attachBaseContext, before onCreate, and a delegate whose class cannot be loaded or built
 * stays null and is skipped afterwards.
 */
package com.zk.chameleon.channel.proxyapplication;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.zk.chameleon.channel.proxyapplication.interf.IApplicationListener;

public class ImplementApplication extends Application implements IApplicationListener {

    private ImplementUnionSDKApplication implementUnionSDKApplication;
    private ImplementUnionYSDKApplication implementUnionYSDKApplication;

    @Override
    protected void attachBaseContext(Context base) {
        // Redirected so the interface method owns the whole sequence, including the super call.
        onProxyAttachBaseContext(base);
    }

    @Override
    public void onCreate() {
        onProxyCreate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        onProxyConfigurationChanged(newConfig);
    }

    @Override
    public void onProxyAttachBaseContext(Context base) {
        // Runs first so this Application holds its base context before the delegates are created
        // and attached with the same context.
        super.attachBaseContext(base);
        implementUnionSDKApplication = initImplementUnionSDKApplication();
        implementUnionYSDKApplication = initImplementUnionYSDKApplication();
        if (implementUnionSDKApplication != null) {
            implementUnionSDKApplication.onProxyAttachBaseContext(base);
        }
        if (implementUnionYSDKApplication != null) {
            implementUnionYSDKApplication.onProxyAttachBaseContext(base);
        }
    }

    @Override
    public void onProxyCreate() {
        // The super call comes before the delegates, so this Application's own onCreate finishes
        // before either SDK's onCreate runs.
        super.onCreate();
        if (implementUnionSDKApplication != null) {
            implementUnionSDKApplication.onProxyCreate();
        }
        if (implementUnionYSDKApplication != null) {
            implementUnionYSDKApplication.onProxyCreate();
        }
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (implementUnionSDKApplication != null) {
            implementUnionSDKApplication.onProxyConfigurationChanged(newConfig);
        }
        if (implementUnionYSDKApplication != null) {
            implementUnionYSDKApplication.onProxyConfigurationChanged(newConfig);
        }
    }

    private ImplementUnionSDKApplication initImplementUnionSDKApplication() {
        try {
            // The object built here is not registered with the system, so it only receives the
            // callbacks this class forwards. If the class is absent, the exception is printed and
            // null returned, and the null checks above skip this delegate.
            Class<?> aClass = Class.forName("com.zk.chameleon.channel.proxyapplication.ImplementUnionSDKApplication");
            return (ImplementUnionSDKApplication) aClass.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    private ImplementUnionYSDKApplication initImplementUnionYSDKApplication() {
        try {
            // Same lookup for the UnionYSDK delegate; any caught failure yields null.
            Class<?> aClass = Class.forName("com.zk.chameleon.channel.proxyapplication.ImplementUnionYSDKApplication");
            return (ImplementUnionYSDKApplication) aClass.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

}

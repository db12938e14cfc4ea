/*
 * The union SDK's application: reads the SDK configuration as the app starts.
 */
package com.zk.xg.ysdk;

import android.app.Application;

import com.zk.xg.ysdk.common.bean.SdkInfo;

public class UnionApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SdkInfo.getInstance().init(this);
    }
}

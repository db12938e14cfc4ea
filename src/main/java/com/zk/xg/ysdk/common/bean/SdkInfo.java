/*
 * The SDK configuration that ships with the app as manifest meta-data: app id, union channel (ad
 * id), union app key, the app store's app id and the SDK version, with the app's package name.
 * init reads it once a context is at hand.
 */
package com.zk.xg.ysdk.common.bean;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.zk.xg.ysdk.utils.LogUtil;

public class SdkInfo {
    private static SdkInfo sInstance;
    private String appId;
    private String unionChannel;
    private String unionAppKey;
    private String yybAppId;
    private String sdkVersion;
    private String packageName;

    private SdkInfo() {
    }

    public static SdkInfo getInstance() {
        if (sInstance == null) {
            sInstance = new SdkInfo();
        }
        return sInstance;
    }

    public void init(Context context) {
        packageName = context.getPackageName();
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData;
            appId = String.valueOf(metaData.get("ZK_APP_ID"));
            unionChannel = String.valueOf(metaData.get("ZK_AD_ID"));
            unionAppKey = String.valueOf(metaData.get("ZK_APP_KEY"));
            yybAppId = String.valueOf(metaData.get("YYB_APP_ID"));
            sdkVersion = String.valueOf(metaData.get("ZK_SDK_VERSION"));
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("SdkInfo init, " + e);
        }
    }

    public String getAppId() {
        return appId;
    }

    public String getUnionChannel() {
        return unionChannel;
    }

    public String getUnionAppKey() {
        return unionAppKey;
    }

    public String getYYBAppId() {
        return yybAppId;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getPackageName() {
        return packageName;
    }
}

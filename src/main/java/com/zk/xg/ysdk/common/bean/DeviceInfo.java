/*
 * The device's data that requests carry as "extra": device id, model, system version and the
 * app's package and version. init gathers it once a context is at hand.
 */
package com.zk.xg.ysdk.common.bean;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zk.xg.ysdk.utils.LogUtil;

import java.util.Map;
import java.util.TreeMap;

/**
 * Singleton holding the device fields; nothing is filled until init runs, so before that the
 * getters return null or 0 and the map is empty.
 */
public class DeviceInfo {
    private static DeviceInfo sInstance;
    /**
     * TreeMap keeps the keys in name order, so anything walking this map sees them sorted
     * alphabetically.
     */
    private final Map<String, String> extraData = new TreeMap<>();
    private int versionCode;
    private String imei;

    private DeviceInfo() {
    }

    public static DeviceInfo getInstance() {
        // Created on first call, with no locking.
        if (sInstance == null) {
            sInstance = new DeviceInfo();
        }
        return sInstance;
    }

    public void init(Context context) {
        // Reading the device id can throw SecurityException without the phone-state permission;
        // the catch only logs it, and the fallback below then runs.
        try {
            imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            LogUtil.w("DeviceInfo no IMEI, " + e);
        }
        if (TextUtils.isEmpty(imei)) {
            // A null or empty device id falls back to the Android ID from secure settings.
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        extraData.put("imei", imei);
        extraData.put("model", Build.MODEL);
        extraData.put("brand", Build.BRAND);
        extraData.put("os_version", Build.VERSION.RELEASE);
        extraData.put("package_name", context.getPackageName());
        try {
            // If the package lookup fails, versionCode stays 0 and the two version keys are left
            // out of the map.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
            extraData.put("version_name", info.versionName);
            extraData.put("version_code", String.valueOf(versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("DeviceInfo init, " + e);
        }
    }

    public Map<String, String> getExtraData() {
        // Hands back the live map, so later init calls show through and changes made by a caller
        // alter the shared data.
        return extraData;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getIMEI() {
        return imei;
    }
}

/*
 * Keeps SDK string values such as session, host and identifier entries in the private
 * SharedPreferences file named GATA, one key per value. Every save goes through putString and
 * every read goes through getString, so each getter reads what its matching save method wrote
 * under the same KEY_ constant. A key that was never saved reads back as null.
 */
package com.quadatix.android.gatasdkbase.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.quadatix.android.gatasdkbase.GATAConstant;

/**
 * 本地持久化工具类
 */
public class PrefsUtil {

    /**
     * Changing this name or any KEY_ value makes previously saved values unreachable to the
     * getters.
     */
    private static final String PREFS_NAME = "GATA";
    public static final String KEY_RECORD = "record";
    public static final String KEY_SESSION = "session";
    public static final String KEY_TIME = "time";
    public static final String KEY_DEVICE_TOKEN = "deviceToken_new";
    public static final String KEY_FIRST_OPEN = "first_open";
    public static final String KEY_HOST = "host";
    public static final String KEY_CONFIG_HOST = "config_host";
    public static final String KEY_SOLE_ID = "sole_id";
    public static final String KEY_DEVICE_ID = "device_id";
    public static final String KEY_CUID = "cuid";

    public static String getRecord(Context context) {
        return getString(context, KEY_RECORD);
    }

    /**
     * Takes both domains from the country: the upload domain is stored under host and the config
     * domain under config_host.
     */
    public static void saveHosts(Context context, GATAConstant.GATACountry country) {
        putString(context, KEY_HOST, country.getUploadDomain());
        putString(context, KEY_CONFIG_HOST, country.getConfigDomain());
    }

    public static void saveDeviceToken(Context context, String token) {
        putString(context, KEY_DEVICE_TOKEN, token);
    }

    /**
     * Opens a fresh editor for each value and commits synchronously, so the write has been
     * attempted before the method returns; the boolean result of commit is not checked.
     */
    private static void putString(Context context, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Written as three separate commits, one per key, rather than as a single editor transaction.
     */
    public static void saveSession(Context context, String record, String session, String time) {
        putString(context, KEY_RECORD, record);
        putString(context, KEY_SESSION, session);
        putString(context, KEY_TIME, time);
    }

    public static String getSession(Context context) {
        return getString(context, KEY_SESSION);
    }

    public static void saveFirstOpen(Context context, String firstOpen) {
        putString(context, KEY_FIRST_OPEN, firstOpen);
    }

    public static void saveSoleId(Context context, String soleId) {
        putString(context, KEY_SOLE_ID, soleId);
    }

    public static String getDeviceToken(Context context) {
        return getString(context, KEY_DEVICE_TOKEN);
    }

    public static void saveDeviceId(Context context, String deviceId) {
        putString(context, KEY_DEVICE_ID, deviceId);
    }

    public static String getFirstOpen(Context context) {
        return getString(context, KEY_FIRST_OPEN);
    }

    public static void saveCuid(Context context, String cuid) {
        putString(context, KEY_CUID, cuid);
    }

    public static String getTime(Context context) {
        return getString(context, KEY_TIME);
    }

    public static String getHost(Context context) {
        return getString(context, KEY_HOST);
    }

    /**
     * Null is the default value, so a missing key comes back as null.
     */
    private static String getString(Context context, String key) {
        return context
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(key, null);
    }

    public static String getConfigHost(Context context) {
        return getString(context, KEY_CONFIG_HOST);
    }

    public static String getSoleId(Context context) {
        return getString(context, KEY_SOLE_ID);
    }

    public static String getDeviceId(Context context) {
        return getString(context, KEY_DEVICE_ID);
    }

    public static String getCuid(Context context) {
        return getString(context, KEY_CUID);
    }
}

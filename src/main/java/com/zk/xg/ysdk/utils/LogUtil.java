/*
 * The SDK's log, under one tag.
 */
package com.zk.xg.ysdk.utils;

import android.util.Log;

public class LogUtil {
    /**
     * Every level logs under this one tag, so filtering logcat by it shows all of the SDK's
     * messages together.
     */
    public static final String TAG = "UnionSDK";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}

/*
 * Writes Android log lines under one fixed tag at debug, info or error level, either as given or
 * after String.format fills the pattern with the extra arguments.
 */
package com.pelvero.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "Unity-Java-ShengXu";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void d(String msg, Object... args) {
        Log.d(TAG, String.format(msg, args));
    }

    public static void i(String msg, Object... args) {
        Log.i(TAG, String.format(msg, args));
    }

    public static void e(String msg, Object... args) {
        Log.e(TAG, String.format(msg, args));
    }

}

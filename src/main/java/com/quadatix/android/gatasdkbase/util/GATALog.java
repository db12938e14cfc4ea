/*
 * Gates android.util.Log output under TAG with three static level flags, all off by default, so
 * nothing is logged until a setter enables them. The setters link the levels: turning debug on
 * also enables info and error, and turning info on enables error. Turning either off leaves the
 * other flags unchanged.
 */
package com.quadatix.android.gatasdkbase.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class GATALog {
    public static String TAG = "GATASDK";
    public static boolean debugEnabled = false;
    public static boolean infoEnabled = false;
    public static boolean errorEnabled = false;

    public static void setAllEnabled(boolean enabled) {
        debugEnabled = enabled;
        infoEnabled = enabled;
        errorEnabled = enabled;
    }

    /**
     * Reads the boolean manifest meta-data entry gata_debugger; returns false when the entry is
     * absent or the lookup throws.
     */
    public static boolean readDebuggerFlag(Context context) {
        boolean debuggerFlag = false;
        try {
            ApplicationInfo appInfo = context
                    .getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null && appInfo.metaData.get("gata_debugger") != null) {
                debuggerFlag = appInfo.metaData.getBoolean("gata_debugger");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return debuggerFlag;
    }

    public static void enableAll() {
        debugEnabled = true;
        infoEnabled = true;
        errorEnabled = true;
    }

    public static void disableAll() {
        debugEnabled = false;
        infoEnabled = false;
        errorEnabled = false;
    }

    /**
     * Also sets the com.j256.ormlite.logger.level system property to DEBUG when enabled, or to
     * ERROR when disabled.
     */
    public static void setDebugMode(boolean enabled) {
        debugEnabled = enabled;
        if (enabled) {
            infoEnabled = true;
            errorEnabled = true;
            System.setProperty("com.j256.ormlite.logger.level", "DEBUG");
        } else {
            System.setProperty("com.j256.ormlite.logger.level", "ERROR");
        }
    }

    public static void setInfoEnabled(boolean enabled) {
        infoEnabled = enabled;
        if (enabled)
            errorEnabled = true;

    }

    public static void setErrorEnabled(boolean enabled) {
        errorEnabled = enabled;
    }

    public static void logDebug(String message) {
        if (debugEnabled) {
            Log.d(TAG, message);
        }
    }

    public static void logInfo(String message) {
        if (infoEnabled) {
            Log.i(TAG, message);
        }
    }

    public static void logError(String message) {
        if (errorEnabled) {
            Log.e(TAG, message);
        }
    }

    /**
     * Gated by the debug flag, not the error flag, and written at warning level with the full
     * stack trace.
     */
    public static void logException(Exception e) {
        if (debugEnabled) {
            String stackTrace = Log.getStackTraceString(e);
            Log.w(TAG, stackTrace);
        }
    }
}

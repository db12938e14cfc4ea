/* Stand-in for the Bugly crash report SDK (stubs/): records the app id it was started with; reports nothing. */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        Log.i("CrashReport", "crash report for " + appId + (isDebug ? " (debug)" : ""));
    }
}

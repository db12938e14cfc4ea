/*
 * Stand-in for the app store's SDK (stubs/): asked for extra data to attach to a crash report.
 */
package com.tencent.ysdk.module.bugly;

public interface BuglyListener {
    byte[] OnCrashExtDataNotify();

    String OnCrashExtMessageNotify();
}

/* Replacement for the channel framework's util (stubs/): debug log under one tag. */
package com.ijunhai.sdk.common.util;

public class Log {
    public static final String TAG = "ChannelSDK";

    public static void d(String msg) {
        android.util.Log.d(TAG, msg);
    }
}

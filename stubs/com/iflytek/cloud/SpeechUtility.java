/*
 * Stand-in for the iFlytek speech SDK (stubs/): holds the utility that createUtility makes from
 * the app id parameters; no speech service behind it.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static SpeechUtility sUtility;

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (sUtility == null && params != null && params.startsWith("appid=")) {
            sUtility = new SpeechUtility();
        }
        return sUtility;
    }

    public static SpeechUtility getUtility() {
        return sUtility;
    }
}

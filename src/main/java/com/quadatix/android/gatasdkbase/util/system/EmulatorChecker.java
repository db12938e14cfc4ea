package com.quadatix.android.gatasdkbase.util.system;

import android.content.Context;
import android.os.Build;

public class EmulatorChecker {

    /**
     * Whether the build is one of the Android emulator's (generic images, goldfish or ranchu
     * hardware, SDK models).
     */
    public static boolean isEmulator(Context context) {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.HARDWARE.equals("goldfish") || Build.HARDWARE.equals("ranchu")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.PRODUCT.startsWith("sdk");
    }
}

package com.quadatix.android.gatasdkbase.util.system;

import android.content.Context;
import android.provider.Settings;

/**
 * Reads, off the main thread, the device values that the device info event needs first.
 */
public class DeviceInitializer {

    /**
     * Makes the install's ids and reads the advertising id that the system keeps in its secure
     * settings (null where it keeps none).
     */
    public static void init(Context context) {
        GATADevice.getDeviceId(context);
        GATADevice.getCuid(context);
        GATADevice.adId = Settings.Secure.getString(context.getContentResolver(), "advertising_id");
    }
}

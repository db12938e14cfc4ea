package com.quadatix.android.gatasdkbase.util.system;

import android.content.Context;
import android.provider.Settings;

/**
 * Reads, off the main thread, the device values that the device info event needs first.
 */
public class DeviceInitializer {

    /**
     * Reads the advertising id that the system keeps in its secure settings (null where it keeps
     * none). The install's ids are made where the event first asks for them.
     */
    public static void init(Context context) {
        GATADevice.adId = Settings.Secure.getString(context.getContentResolver(), "advertising_id");
    }
}

/*
 * Tracks the battery percentage for GATADevice through one receiver registered on the application
 * context. The constructor registers for the sticky battery broadcast and feeds the returned
 * intent straight to onReceive, so a level is known before any change arrives. release unregisters
 * and clears the instance, so the next getInstance registers again.
 */
package com.quadatix.android.gatasdkbase.util.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Keeps the battery level in GATADevice.battery from its creation until release.
 */
public class SystemMonitor extends BroadcastReceiver {
    private static SystemMonitor instance;
    private final Context context;

    private SystemMonitor(Context context) {
        this.context = context.getApplicationContext();
        Intent battery = this.context.registerReceiver(this, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery != null) {
            onReceive(this.context, battery);
        }
    }

    public static synchronized SystemMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new SystemMonitor(context);
        }
        return instance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        if (level >= 0 && scale > 0) {
            // Scaled to percent, for example level 45 of scale 50 gives 90; a missing level or
            // zero scale leaves the old value.
            GATADevice.battery = level * 100 / scale;
        }
    }

    public void release() {
        synchronized (SystemMonitor.class) {
            context.unregisterReceiver(this);
            instance = null;
        }
    }
}

/*
 * Fills an event's GPS and network coordinates from the location manager's last known fixes,
 * keeping the latest non-null fix of each provider so an event still gets one when a provider
 * currently has none. fillEvent does nothing when the configuration forbids location, and is
 * synchronized so both cached fixes are updated together.
 */
package com.quadatix.android.gatasdkbase.util.system.cache;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.quadatix.android.gatasdkbase.bean.ConfigBean;
import com.quadatix.android.gatasdkbase.bean.GATAEventBean;
import com.quadatix.android.gatasdkbase.util.GATALog;

/**
 * Keeps the device's last GPS and network fixes and puts them into the events that carry a
 * location, when location collection is on.
 */
public class EventCache {
    private static EventCache instance;
    private final LocationManager locationManager;
    private Location gps;
    private Location network;

    private EventCache(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized EventCache getInstance(Context context) {
        if (instance == null) {
            instance = new EventCache(context);
        }
        return instance;
    }

    public synchronized void fillEvent(GATAEventBean e) {
        if (!ConfigBean.getInstance().isCanLocation()) {
            return;
        }
        try {
            Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            // A null from the provider keeps the older fix instead of clearing it.
            gps = last != null ? last : gps;
            last = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            network = last != null ? last : network;
        } catch (SecurityException ex) {
            // Without location permission the cached fixes, if any, are still written below.
            GATALog.logException(ex);
        }
        if (gps != null) {
            e.setGpsLon(gps.getLongitude());
            e.setGpsLat(gps.getLatitude());
        }
        if (network != null) {
            e.setNetworkLon(network.getLongitude());
            e.setNetworkLat(network.getLatitude());
        }
    }

    /**
     * Forgets the fixes.
     */
    public void release() {
        synchronized (EventCache.class) {
            // The next getInstance builds a new object with no fixes; a reference held from before
            // still has its old ones.
            instance = null;
        }
    }
}

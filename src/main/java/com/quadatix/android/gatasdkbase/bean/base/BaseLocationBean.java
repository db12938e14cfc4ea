package com.quadatix.android.gatasdkbase.bean.base;

import com.quadatix.android.gatasdkbase.bean.GATAEventBean;

/**
 * A record that also carries the device's location (GPS and network fixes). The coordinates go
 * as text: the signature covers each value as written, and a number such as 0.0 would be sent as 0.
 */
public abstract class BaseLocationBean extends BaseUserBean {
    private String gpsLon;
    private String gpsLat;
    private String networkLon;
    private String networkLat;

    @Override
    public void initBean(GATAEventBean e) {
        init(e);
        gpsLon = String.valueOf(e.getGpsLon());
        gpsLat = String.valueOf(e.getGpsLat());
        networkLon = String.valueOf(e.getNetworkLon());
        networkLat = String.valueOf(e.getNetworkLat());
    }
}

/*
 * init fills the shared base fields, then the push token and language are copied unchanged from
 * the event.
 */
package com.quadatix.android.gatasdkbase.bean;

import com.quadatix.android.gatasdkbase.bean.base.BaseUserBean;

/**
 * Record of the device's push token (data type 100).
 */
public class DeviceTokenBean extends BaseUserBean {
    private String deviceToken;
    private String language;

    @Override
    public void initBean(GATAEventBean e) {
        init(e);
        deviceToken = e.getDeviceToken();
        language = e.getLanguage();
    }
}

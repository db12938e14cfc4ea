package com.quadatix.android.gatasdkbase.bean.base;

import com.google.gson.annotations.Expose;
import com.quadatix.android.gatasdkbase.bean.GATAEventBean;

/**
 * The fields every record carries: the app's signing key (replaced by the signature), app, device
 * and user. The device's state is not exposed, so records sent with exposed fields only leave it out.
 */
public abstract class BaseUserBean extends BaseBean {
    @Expose
    private String sign;
    @Expose
    private String appId;
    @Expose
    private String appVersion;
    @Expose
    private String channel;
    @Expose
    private String tag1;
    @Expose
    private String bundleId;
    @Expose
    private String platform;
    @Expose
    private String deviceId;
    @Expose
    private String cuid;
    @Expose
    private String session;
    @Expose
    private String accountId;
    @Expose
    private String serverId;
    @Expose
    private int levelId;
    @Expose
    private long beginTime;
    private String mac;
    private String adId;
    private int battery;
    private String freeRAM;
    private String freeDisk;
    private String volume;
    private String brightness;
    private String magnetometer;
    private String accelerometer;
    private String gyroscope;

    public void init(GATAEventBean e) {
        // The app id is the app's signing key.
        sign = e.getAppId();
        appId = e.getAppId();
        appVersion = e.getAppVersion();
        channel = e.getChannel();
        tag1 = e.getTag1();
        bundleId = e.getBundleId();
        platform = e.getPlatform();
        deviceId = e.getDeviceId();
        cuid = e.getCuid();
        session = e.getSession();
        accountId = e.getAccountId();
        serverId = e.getServerId();
        levelId = e.getLevelId();
        beginTime = e.getBeginTime();
        mac = e.getMac();
        adId = e.getAdId();
        battery = e.getBattery();
        freeRAM = e.getFreeRAM();
        freeDisk = e.getFreeDisk();
        volume = e.getVolume();
        brightness = e.getBrightness();
        magnetometer = e.getMagnetometer();
        accelerometer = e.getAccelerometer();
        gyroscope = e.getGyroscope();
    }
}

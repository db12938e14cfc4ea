/*
 * Collects device and environment details from a stored GATAEventBean for JSON output. initBean
 * lets BaseLocationBean fill its part, then copies all nineteen fields declared here, one for one.
 * getjson then serializes the whole bean. The fields change only through setters, so calling
 * getjson before initBean gives every string here as null, and systemUptime and capabilities as 0.
 */
package com.quadatix.android.gatasdkbase.bean;

import com.quadatix.android.gatasdkbase.bean.base.BaseLocationBean;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GameStartBean extends BaseLocationBean {

    /**
     * 设备类型
     */
    private String deviceType;

    /**
     * 设备品牌
     */
    private String deviceBrand;

    /**
     * 操作系统
     */
    private String deviceOs;

    /**
     * 设备分辨率
     */
    private String deviceResolution;

    /**
     * 网络类型
     */
    private String networkType;

    /**
     * 运营商
     */
    private String operator;

    /**
     * 首次打开
     */
    private String firstOpen;

    /**
     * 所使用的语言
     */
    private String language;

    /**
     * imei
     */
    private String imei;

    /**
     * androidId
     */
    private String androidId;

    /**
     * routerMac
     */
    private String routerMac;

    /**
     * is_root
     */
    private String isRoot;

    /**
     * 是否模拟器
     */
    private String isEmulator;

    /**
     * user-agent
     */
    private String userAgent;

    /**
     * 总内存
     */
    private String totalRAM;

    /**
     * 总存储
     */
    private String totalDisk;

    /**
     * 键盘
     */
    private String keyboard;

    /**
     * 系统运行时间
     */
    private long systemUptime;

    /**
     * 设备能力
     */
    private int capabilities;

    /**
     * Getters return stored values unchanged. Gson reads the fields directly, so getjson does not
     * depend on them.
     */
    public String getAndroidId() {
        return androidId;
    }

    public int getCapabilities() {
        return capabilities;
    }

    public String getDeviceBrand() {
        return deviceBrand;
    }

    public String getDeviceOs() {
        return deviceOs;
    }

    public String getDeviceResolution() {
        return deviceResolution;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getFirstOpen() {
        return firstOpen;
    }

    public String getImei() {
        return imei;
    }

    public String getIsEmulator() {
        return isEmulator;
    }

    public String getIsRoot() {
        return isRoot;
    }

    public String getKeyboard() {
        return keyboard;
    }

    public String getLanguage() {
        return language;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getOperator() {
        return operator;
    }

    public String getRouterMac() {
        return routerMac;
    }

    public long getSystemUptime() {
        return systemUptime;
    }

    public String getTotalDisk() {
        return totalDisk;
    }

    public String getTotalRAM() {
        return totalRAM;
    }

    public String getUserAgent() {
        return userAgent;
    }

    /**
     * serializeNulls keeps unset strings as keys with null instead of dropping them, so the JSON
     * always has the same keys. Gson walks this class and its superclasses, so adding a field
     * named like one in BaseLocationBean would make Gson throw when serializing.
     */
    @Override
    public String getjson() {
        Gson gson = new GsonBuilder().serializeNulls().create();
        return gson.toJson(this);
    }

    /**
     * Runs the base initBean first so inherited fields come from the same event. Values pass
     * through GATAEventBean's raw getters, so nulls carry over; an event with deviceBrand never
     * set gives "deviceBrand":null in getjson. The argument must not be null, since every line
     * dereferences it.
     */
    @Override
    public void initBean(GATAEventBean gataEventBean) {
        super.initBean(gataEventBean);

        setDeviceType(gataEventBean.getDeviceType());
        setDeviceBrand(gataEventBean.getDeviceBrand());
        setDeviceOs(gataEventBean.getDeviceOs());
        setDeviceResolution(gataEventBean.getDeviceResolution());
        setNetworkType(gataEventBean.getNetworkType());
        setOperator(gataEventBean.getOperator());
        setFirstOpen(gataEventBean.getFirstOpen());
        setLanguage(gataEventBean.getLanguage());

        // totalRAM and totalDisk are copied, but the event's free memory and free disk values are
        // not.
        setImei(gataEventBean.getImei());
        setAndroidId(gataEventBean.getAndroidId());
        setRouterMac(gataEventBean.getRouterMac());
        setIsRoot(gataEventBean.getIsRoot());
        setIsEmulator(gataEventBean.getIsEmulator());
        setUserAgent(gataEventBean.getUserAgent());
        setTotalRAM(gataEventBean.getTotalRAM());
        setTotalDisk(gataEventBean.getTotalDisk());
        setKeyboard(gataEventBean.getKeyboard());
        // These two primitives copy 0 when the event never set them.
        setSystemUptime(gataEventBean.getSystemUptime());
        setCapabilities(gataEventBean.getCapabilities());

    }

    /**
     * Plain setters with no checks. Any of them can be called after initBean to override a copied
     * value before getjson.
     */
    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setCapabilities(int capabilities) {
        this.capabilities = capabilities;
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public void setDeviceOs(String deviceOs) {
        this.deviceOs = deviceOs;
    }

    public void setDeviceResolution(String deviceResolution) {
        this.deviceResolution = deviceResolution;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setFirstOpen(String firstOpen) {
        this.firstOpen = firstOpen;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setIsEmulator(String isEmulator) {
        this.isEmulator = isEmulator;
    }

    public void setIsRoot(String isRoot) {
        this.isRoot = isRoot;
    }

    public void setKeyboard(String keyboard) {
        this.keyboard = keyboard;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setRouterMac(String routerMac) {
        this.routerMac = routerMac;
    }

    public void setSystemUptime(long systemUptime) {
        this.systemUptime = systemUptime;
    }

    public void setTotalDisk(String totalDisk) {
        this.totalDisk = totalDisk;
    }

    public void setTotalRAM(String totalRAM) {
        this.totalRAM = totalRAM;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }
}

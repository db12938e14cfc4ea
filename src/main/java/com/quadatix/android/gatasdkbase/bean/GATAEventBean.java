/*
 * Holds one recorded event, with its task, device, location and purchase details, as a single flat
 * record. ORMLite stores it as one row of the table event, and Gson turns it into JSON and back.
 * Each annotated field maps to a fixed column, while JSON keys follow the Java field names, so a
 * field's column and its JSON key can differ. beanToJSON and JsonToBean round-trip every field, id
 * included. The other beans shown here copy what they need out of an instance through its getters:
 * a few string getters pass the field through StringUtil.nullToEmpty, and the rest return the
 * stored value, null included.
 */
package com.quadatix.android.gatasdkbase.bean;

import com.quadatix.android.gatasdkbase.util.StringUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/************************************************************
 * Description : 事件实体类
 ************************************************************/
@DatabaseTable(tableName = "event")
public class GATAEventBean {
    /**
     * ORMLite's generatedId lets the database assign this key. A bean built by hand, or read by
     * JsonToBean from JSON without an id key, keeps the int default 0 until ORMLite fills it in on
     * create.
     */
    @DatabaseField(generatedId = true)
    private int id;
    /**
     * columnName fixes the column independently of the Java name. Renaming a field keeps the table
     * layout but changes the key Gson reads and writes: failPoint sits in fail_point yet appears
     * as "failPoint" in beanToJSON output.
     */
    @DatabaseField(columnName = "fail_point")
    private String failPoint;
    @DatabaseField(columnName = "task_id")
    private String taskId;
    /**
     * Primitive columns like this int cannot hold null, so an unset value is stored and serialized
     * as 0.
     */
    @DatabaseField(columnName = "task_type")
    private int taskType;
    /**
     * Stored in task_status, but Gson uses the key "status". The getter returns the raw field, so
     * it can be null.
     */
    @DatabaseField(columnName = "task_status")
    private String status; // 上报状态
    @DatabaseField(columnName = "reason")
    private String reason; // 失败原因
    /**
     * LoginBean copies this value and compares it with the ordinal of
     * GATAConstant.GATAAction.GATA_REGIST to choose how it serializes.
     */
    @DatabaseField(columnName = "action")
    private int action; // 上传行为
    /**
     * Kept on its own; nothing in this class derives it from beginTime and endTime or checks that
     * the three agree.
     */
    @DatabaseField(columnName = "duration")
    private long duration; // 时长

    @DatabaseField(columnName = "fileName")
    private String fileName; // 文件名称
    @DatabaseField(columnName = "gaealog")
    private String gaealog; // 采集日志
    @DatabaseField(columnName = "identifier")
    private String identifier; // identifier
    @DatabaseField(columnName = "begin_time")
    private long beginTime; // 开始时间
    @DatabaseField(columnName = "end_time")
    private long endTime; // 结束时间
    /**
     * Separate from status and reason. Unlike getReason, getError returns the raw field, so
     * callers can receive null.
     */
    @DatabaseField(columnName = "error")
    private String error; // 上报状态（失败描述）
    @DatabaseField(columnName = "cuid")
    private String cuid;

    @DatabaseField(columnName = "app_id")
    private String appId; // app_id
    @DatabaseField(columnName = "app_version")
    private String appVersion; // app 版本
    @DatabaseField(columnName = "bundle_id")
    private String bundleId; // 包名
    @DatabaseField(columnName = "channel")
    private String channel; // 渠道号
    @DatabaseField(columnName = "device_brand")
    private String deviceBrand; // 设备品牌
    @DatabaseField(columnName = "device_os")
    private String deviceOs; // 操作系统版本
    /**
     * GameStartBean.initBean copies androidId, imei and routerMac, along with most of the device
     * fields below, straight through the raw getters.
     */
    @DatabaseField(columnName = "android_id")
    private String androidId; // 设备id
    @DatabaseField(columnName = "device_id")
    private String deviceId;
    @DatabaseField(columnName = "device_token")
    private String deviceToken;
    @DatabaseField(columnName = "imei")
    private String imei;//imei
    @DatabaseField(columnName = "mac")
    private String mac;//mac
    @DatabaseField(columnName = "server_id")
    private String serverId; // 区服id
    @DatabaseField(columnName = "network_type")
    private String networkType; // 网络类型
    @DatabaseField(columnName = "operator")
    private String operator; // 运营商
    @DatabaseField(columnName = "router_mac")
    private String routerMac; // 路由mac
    @DatabaseField(columnName = "device_resolution")
    private String deviceResolution; // 设备分辨率
    @DatabaseField(columnName = "level_id")
    private int levelId; // 等级id
    @DatabaseField(columnName = "is_root")
    private String isRoot; // 是否root
    @DatabaseField(columnName = "ip")
    private String ip; // ip
    @DatabaseField(columnName = "ad_id")
    private String adId; // 广告id
    @DatabaseField(columnName = "user_agent")
    private String userAgent; // ua 信息
    @DatabaseField(columnName = "is_emulator")
    private String isEmulator; // 模拟器
    @DatabaseField(columnName = "gaea_id")
    private String gaeaId; // gaeaId
    @DatabaseField(columnName = "sole_id")
    private String soleId; // soleId
    /**
     * Memory and disk sizes are held as text, so no unit or numeric range is enforced.
     * GameStartBean copies totalRAM and totalDisk but neither free value.
     */
    @DatabaseField(columnName = "total_ram")
    private String totalRAM; // 设备内存
    @DatabaseField(columnName = "total_disk")
    private String totalDisk; // 总存储空间
    @DatabaseField(columnName = "free_disk")
    private String freeDisk; // 可用存储空间
    @DatabaseField(columnName = "free_ram")
    private String freeRAM; // 可用内存
    @DatabaseField(columnName = "device_type")
    private String deviceType; // 设备类型
    @DatabaseField(columnName = "lost")
    private String lost;
    @DatabaseField(columnName = "keyboard")
    private String keyboard; // 键盘
    @DatabaseField(columnName = "session")
    private String session; // session
    @DatabaseField(columnName = "platform")
    private String platform; // 平台
    @DatabaseField(columnName = "system_uptime")
    private long systemUptime; // 开机时间
    @DatabaseField(columnName = "capabilities")
    private int capabilities;
    @DatabaseField(columnName = "netStatus")
    private String netStatus; // 网络状态
    @DatabaseField(columnName = "first_open")
    private String firstOpen; // 是否首次打开
    @DatabaseField(columnName = "data_type")
    private int dataType; // 数据类型
    /**
     * coinType and coinNum have their own columns apart from currencyType and currencyAmount
     * further down; setting one pair leaves the other untouched.
     */
    @DatabaseField(columnName = "coin_type")
    private String coinType; // 货币类型
    @DatabaseField(columnName = "coin_num")
    private String coinNum; // 货币数量


    /**
     * An unset coordinate stays 0.0, the same value a reading at zero degrees would give.
     */
    @DatabaseField(columnName = "gpsLon")
    private double gpsLon;       // 经度
    @DatabaseField(columnName = "gpsLat")
    private double gpsLat;       // 纬度
    @DatabaseField(columnName = "networkLon")
    private double networkLon;   // 网络定位经度
    @DatabaseField(columnName = "networkLat")
    private double networkLat;   // 网络定位纬度
    @DatabaseField(columnName = "gyroscope")
    private String gyroscope;    // gyroscope
    @DatabaseField(columnName = "accelerometer")
    private String accelerometer;// accelerometer
    @DatabaseField(columnName = "magnetometer")
    private String magnetometer; // magnetometer
    @DatabaseField(columnName = "volume")
    private String volume;       // 设备声音
    @DatabaseField(columnName = "brightness")
    private String brightness;   // 亮度
    @DatabaseField(columnName = "language")
    private String language;     // 语言
    @DatabaseField(columnName = "account_id")
    private String accountId;    // 账号id
    @DatabaseField(columnName = "battery")
    private int battery;         // 电量
    @DatabaseField(columnName = "gain")
    private String gain;
    /**
     * Held as one string; this class imposes no list format on it.
     */
    @DatabaseField(columnName = "applist")
    private String applist;      // 设备已安装应用列表
    @DatabaseField(columnName = "currency_amount")
    private String currencyAmount;        // 货币数量
    @DatabaseField(columnName = "currency_type")
    private String currencyType;
    @DatabaseField(columnName = "itemType")
    private String itemType;     // 物品类型
    @DatabaseField(columnName = "itemCount")
    private String itemCount;    // 物品数量
    @DatabaseField(columnName = "item_id")
    private String itemId;       // 物品id
    @DatabaseField(columnName = "goods_id")
    private String goodsId;      // 商品id
    @DatabaseField(columnName = "pay_channel")
    private String payChannel;   // 支付渠道
    @DatabaseField(columnName = "transaction_id")
    private String transactionId;
    /**
     * getEventTag goes through StringUtil.nullToEmpty, while getTag1 returns the raw value.
     */
    @DatabaseField(columnName = "event_tag")
    private String eventTag;   // 事件自定义参数
    @DatabaseField(columnName = "tag1")
    private String tag1;   // 事件自定义参数
    @DatabaseField(columnName = "ext")
    private String ext;
    @DatabaseField(columnName = "parameters")
    private String parameters;
    /**
     * Builds a fresh bean from JSON keyed by Java field names. Unknown keys are ignored, and
     * missing keys leave fields at 0 or null. Gson returns null for a null argument and throws
     * JsonSyntaxException on malformed text. The anonymous TypeToken yields the same Type as
     * GATAEventBean.class.
     */
    public static GATAEventBean JsonToBean(String jsonData) {
        // A new Gson with default settings is built on each call; with no naming policy, keys must
        // match field names exactly.
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(jsonData, new TypeToken<GATAEventBean>() {
        }.getType());
    }

    /**
     * Writes every field under its Java name. Default Gson settings drop null strings but always
     * emit primitives. With only taskId = "t1" set, the output has "taskId":"t1" plus "id":0,
     * "taskType":0 and every other numeric field at 0, and no key for any unset string. Feeding
     * that text to JsonToBean gives back the same values.
     */
    public String beanToJSON() {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(this);
    }

    public int getId() {
        return id;
    }

    /**
     * Passes the field through StringUtil.nullToEmpty. Plain getters such as getTaskId instead
     * return null for a field that was never set, and beans copying values out see that
     * difference.
     */
    public String getFailPoint() {
        return StringUtil.nullToEmpty(failPoint);
    }

    /**
     * Raw getter, so null is returned when the field was never set.
     */
    public String getTaskId() {
        return taskId;
    }

    public int getTaskType() {
        return taskType;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Goes through StringUtil.nullToEmpty, unlike getError for the companion failure text.
     */
    public String getReason() {
        return StringUtil.nullToEmpty(reason);
    }

    public int getAction() {
        return action;
    }

    public long getDuration() {
        return duration;
    }

    public String getFileName() {
        return StringUtil.nullToEmpty(fileName);
    }

    public String getGaealog() {
        return StringUtil.nullToEmpty(gaealog);
    }

    public String getIdentifier() {
        return StringUtil.nullToEmpty(identifier);
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * Returns the raw field and may be null.
     */
    public String getError() {
        return error;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * One of the twelve getters that route through StringUtil.nullToEmpty; the rest in this class
     * return their field directly.
     */
    public String getAppVersion() {
        return StringUtil.nullToEmpty(appVersion);
    }

    public String getBundleId() {
        return bundleId;
    }

    public String getChannel() {
        return StringUtil.nullToEmpty(channel);
    }

    /**
     * Raw getter. GameStartBean copies this value and serializes nulls, so an unset brand reaches
     * that bean's JSON as null.
     */
    public String getDeviceBrand() {
        return deviceBrand;
    }

    public String getDeviceOs() {
        return deviceOs;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getImei() {
        return imei;
    }

    public String getMac() {
        return mac;
    }

    /**
     * Routed through StringUtil.nullToEmpty like getChannel above.
     */
    public String getServerId() {
        return StringUtil.nullToEmpty(serverId);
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

    public String getDeviceResolution() {
        return deviceResolution;
    }

    public int getLevelId() {
        return levelId;
    }

    public String getIsRoot() {
        return isRoot;
    }

    public String getIp() {
        return ip;
    }

    public String getAdId() {
        return adId;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getIsEmulator() {
        return isEmulator;
    }

    /**
     * GATALoginBean.initBean copies this and getSoleId. Both return raw fields, so either can be
     * null in that bean.
     */
    public String getGaeaId() {
        return gaeaId;
    }

    public String getSoleId() {
        return soleId;
    }

    public String getTotalRAM() {
        return totalRAM;
    }

    public String getTotalDisk() {
        return totalDisk;
    }

    public String getFreeDisk() {
        return freeDisk;
    }

    public String getFreeRAM() {
        return freeRAM;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getLost() {
        return lost;
    }

    public String getKeyboard() {
        return keyboard;
    }

    public String getSession() {
        return session;
    }

    public String getPlatform() {
        return platform;
    }

    /**
     * Returns 0 when never set, since the field is a primitive long.
     */
    public long getSystemUptime() {
        return systemUptime;
    }

    public int getCapabilities() {
        return capabilities;
    }

    public String getNetStatus() {
        return netStatus;
    }

    public String getFirstOpen() {
        return firstOpen;
    }

    public int getDataType() {
        return dataType;
    }

    public String getCoinType() {
        return coinType;
    }

    public String getCoinNum() {
        return coinNum;
    }

    public String getCuid() {
        return cuid;
    }

    /**
     * Returns 0.0 when no longitude was stored.
     */
    public double getGpsLon() {
        return gpsLon;
    }

    public double getGpsLat() {
        return gpsLat;
    }

    public double getNetworkLon() {
        return networkLon;
    }

    public double getNetworkLat() {
        return networkLat;
    }

    public String getGyroscope() {
        return gyroscope;
    }

    public String getAccelerometer() {
        return accelerometer;
    }

    public String getMagnetometer() {
        return magnetometer;
    }

    public String getVolume() {
        return volume;
    }

    public String getBrightness() {
        return brightness;
    }

    public String getLanguage() {
        return language;
    }

    /**
     * Routed through StringUtil.nullToEmpty, unlike the neighbouring getBattery and getGain.
     */
    public String getAccountId() {
        return StringUtil.nullToEmpty(accountId);
    }

    public int getBattery() {
        return battery;
    }

    public String getGain() {
        return gain;
    }

    public String getApplist() {
        return applist;
    }

    public String getCurrencyAmount() {
        return currencyAmount;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public String getItemType() {
        return itemType;
    }

    public String getItemCount() {
        return itemCount;
    }

    public String getItemId() {
        return itemId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    /**
     * Routed through StringUtil.nullToEmpty, while getTransactionId below returns its field
     * directly.
     */
    public String getPayChannel() {
        return StringUtil.nullToEmpty(payChannel);
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getEventTag() {
        return StringUtil.nullToEmpty(eventTag);
    }

    /**
     * Routed through StringUtil.nullToEmpty; getParameters, by contrast, can return null.
     */
    public String getExt() {
        return StringUtil.nullToEmpty(ext);
    }

    public String getTag1() {
        return tag1;
    }

    public String getParameters() {
        return parameters;
    }

    /**
     * Changing id on a bean read from the table makes a later ORMLite update or delete address the
     * row with the new key.
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Accepts null. The column then holds null, and getFailPoint passes that null to
     * StringUtil.nullToEmpty.
     */
    public void setFailPoint(String failPoint) {
        this.failPoint = failPoint;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Once copied into LoginBean, the value stored here decides which of that bean's two
     * serialization branches runs.
     */
    public void setAction(int action) {
        this.action = action;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setGaealog(String gaealog) {
        this.gaealog = gaealog;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    /**
     * LoginBean.initBean copies endTime and duration but not beginTime.
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public void setDeviceOs(String deviceOs) {
        this.deviceOs = deviceOs;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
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

    public void setDeviceResolution(String deviceResolution) {
        this.deviceResolution = deviceResolution;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public void setIsRoot(String isRoot) {
        this.isRoot = isRoot;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setIsEmulator(String isEmulator) {
        this.isEmulator = isEmulator;
    }

    public void setGaeaId(String gaeaId) {
        this.gaeaId = gaeaId;
    }

    public void setSoleId(String soleId) {
        this.soleId = soleId;
    }

    public void setTotalRAM(String totalRAM) {
        this.totalRAM = totalRAM;
    }

    public void setTotalDisk(String totalDisk) {
        this.totalDisk = totalDisk;
    }

    public void setFreeDisk(String freeDisk) {
        this.freeDisk = freeDisk;
    }

    public void setFreeRAM(String freeRAM) {
        this.freeRAM = freeRAM;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setLost(String lost) {
        this.lost = lost;
    }

    public void setKeyboard(String keyboard) {
        this.keyboard = keyboard;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setSystemUptime(long systemUptime) {
        this.systemUptime = systemUptime;
    }

    public void setCapabilities(int capabilities) {
        this.capabilities = capabilities;
    }

    public void setNetStatus(String netStatus) {
        this.netStatus = netStatus;
    }

    public void setFirstOpen(String firstOpen) {
        this.firstOpen = firstOpen;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setCoinType(String coinType) {
        this.coinType = coinType;
    }

    public void setCoinNum(String coinNum) {
        this.coinNum = coinNum;
    }

    public void setCuid(String cuid) {
        this.cuid = cuid;
    }

    public void setGpsLon(double gpsLon) {
        this.gpsLon = gpsLon;
    }

    public void setGpsLat(double gpsLat) {
        this.gpsLat = gpsLat;
    }

    public void setNetworkLon(double networkLon) {
        this.networkLon = networkLon;
    }

    public void setNetworkLat(double networkLat) {
        this.networkLat = networkLat;
    }

    public void setGyroscope(String gyroscope) {
        this.gyroscope = gyroscope;
    }

    public void setAccelerometer(String accelerometer) {
        this.accelerometer = accelerometer;
    }

    public void setMagnetometer(String magnetometer) {
        this.magnetometer = magnetometer;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public void setBrightness(String brightness) {
        this.brightness = brightness;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    /**
     * No range check, so any int, negative included, is stored and serialized as given.
     */
    public void setBattery(int battery) {
        this.battery = battery;
    }

    public void setGain(String gain) {
        this.gain = gain;
    }

    public void setApplist(String applist) {
        this.applist = applist;
    }

    public void setCurrencyAmount(String currencyAmount) {
        this.currencyAmount = currencyAmount;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setItemCount(String itemCount) {
        this.itemCount = itemCount;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setEventTag(String eventTag) {
        this.eventTag = eventTag;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setTag1(String tag1) {
        this.tag1 = tag1;
    }

    /**
     * None of the setters validate or trim input; whatever is passed, null included, is stored and
     * serialized as is.
     */
    public void setParameters(String parameters) {
        this.parameters = parameters;
    }
}

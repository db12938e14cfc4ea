/*
 * Holds the SDK's global settings in one lazily created shared instance: the constructor sets
 * defaults, initData overwrites them from a JSON string, and the getters convert stored units into
 * milliseconds for callers. initData writes into the shared instance rather than into the object
 * it is called on, and applies nothing until getInstance has created that instance. Each JSON key
 * is read in its own try block, so a missing or mistyped key is logged and leaves only that field
 * at its previous value.
 */
package com.quadatix.android.gatasdkbase.bean;

import com.quadatix.android.gatasdkbase.util.GATALog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模块全局配置类
 */

public class ConfigBean {

    /**
     * 被屏蔽的数据类型
     */
    private ArrayList<Integer> blockDataType;
    /**
     * 消息过期时间，单位小时，超过该时间的消息将被删除
     */
    private int msgExpire;
    /**
     * ping地址的间隔，-1表示不ping，0按3处理，单位是分钟
     */
    private int netPingInterval;
    /**
     * ping地址超时时间，单位秒
     */
    private int netPingTimeout;
    /**
     * 上传数据的每次条数限制
     */
    private int postLimit;
    /**
     * 上传所有数据的间隔时间，单位是秒
     */
    private int uploadAllInterval;
    /**
     * 上传所有数据后的等待时间，单位是分钟
     */
    private int uploadInterval;
    /**
     * 自动更新字段，true时自动检查更新
     */
    private boolean autoUpdate;
    /**
     * 采集地理位置统计
     */
    private boolean canLocation;
    /**
     * 单例
     */
    private static volatile ConfigBean configBean;

    /**
     * Defaults: upload all every 30 seconds, wait 2 minutes after uploading, no ping (-1), a
     * 2-second ping timeout, expiry of 720 hours (30 days) and 20 records per post; the
     * blocked-type list stays null.
     */
    public ConfigBean() {
        this.uploadAllInterval = 30;
        this.uploadInterval = 2;
        this.netPingInterval = -1;
        this.netPingTimeout = 2;
        this.msgExpire = 30 * 24;
        this.postLimit = 20;
        this.autoUpdate = false;
        this.canLocation = false;
    }

    /**
     * Double-checked locking; the volatile field lets other threads see the instance once it is
     * assigned.
     */
    public static ConfigBean getInstance() {
        if (configBean == null) {
            synchronized (ConfigBean.class) {
                if (configBean == null) {
                    configBean = new ConfigBean();
                }
            }
        }
        return configBean;
    }

    /**
     * Null until initData reads a block_data_type array, since no default is assigned.
     */
    public ArrayList<Integer> getBlockDataType() {
        return blockDataType;
    }

    /**
     * Converts hours to milliseconds in long arithmetic: the default 720 hours gives 2,592,000,000
     * ms, which would overflow an int.
     */
    public long getMsgExpire() {
        return msgExpire * 60L * 60L * 1000L;
    }

    /**
     * Returns -1 when pinging is off; otherwise converts minutes to milliseconds. A 0 is rewritten
     * to 3 in the field itself, so 0 yields 180,000 ms now and on every later call.
     */
    public int getNetPingInterval() {
        if (netPingInterval != -1) {
            if (netPingInterval == 0) {
                netPingInterval = 3;
            }
            return netPingInterval * 60 * 1000;
        }
        return -1;
    }

    /**
     * Seconds to milliseconds: the default 2 gives 2,000.
     */
    public int getNetPingTimeout() {
        return netPingTimeout * 1000;
    }

    public int getPostLimit() {
        return postLimit;
    }

    /**
     * Seconds to milliseconds: the default 30 gives 30,000.
     */
    public int getUploadAllInterval() {
        return uploadAllInterval * 1000;
    }

    /**
     * Minutes to milliseconds: the default 2 gives 120,000.
     */
    public int getUploadInterval() {
        return uploadInterval * 60 * 1000;
    }

    /**
     * 根据json数据，填充各项配置
     *
     * @param json 配置文件json
     */
    public void initData(String json) {
        try {
            JSONObject object = new JSONObject(json);
            // Every setter below targets the shared instance, so with no instance yet the parsed
            // JSON is discarded without notice.
            if (configBean != null) {
                try {
                    // The list is replaced only after every element is read; a missing key, or an
                    // element that cannot be read as an int, keeps the previous list.
                    JSONArray jsonArray = object.getJSONArray("block_data_type");
                    ArrayList<Integer> data = new ArrayList<>();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        data.add(jsonArray.getInt(i));
                    }
                    configBean.setBlockDataType(data);
                } catch (Exception e) {
                    GATALog.logException(e);
                }

                try {
                    configBean.setAutoUpdate(object.getBoolean("auto_update"));

                } catch (Exception e) {
                    GATALog.logException(e);
                }
                try {
                    configBean.setMsgExpire(object.getInt("msg_expire"));

                } catch (Exception e) {
                    GATALog.logException(e);
                }
                try {
                    configBean.setNetPingInterval(object.getInt("net_ping_interval"));

                } catch (Exception e) {
                    GATALog.logException(e);
                }
                try {
                    configBean.setNetPingTimeout(object.getInt("net_ping_timeout"));

                } catch (Exception e) {
                    GATALog.logException(e);
                }
                try {
                    configBean.setPostLimit(object.getInt("post_limit"));

                } catch (Exception e) {
                    GATALog.logException(e);
                }
                try {
                    configBean.setUploadInterval(object.getInt("upload_interval"));

                } catch (Exception e) {
                    GATALog.logException(e);
                }
                try {
                    configBean.setUploadAllInterval(object.getInt("upload_all_interval"));

                } catch (Exception e) {
                    GATALog.logException(e);
                }
                try {
                    configBean.setCanLocation(object.getBoolean("can_location"));

                } catch (Exception e) {
                    GATALog.logException(e);
                }
            }

        } catch (JSONException e) {
            // Reached only when the string is not a valid JSON object; no field changes then.
            GATALog.logException(e);
        }
    }

    public boolean isAutoUpdate() {
        return autoUpdate;
    }

    public boolean isCanLocation() {
        return canLocation;
    }

    public void setAutoUpdate(boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
    }

    public void setBlockDataType(ArrayList<Integer> blockDataType) {
        this.blockDataType = blockDataType;
    }

    public void setCanLocation(boolean canLocation) {
        this.canLocation = canLocation;
    }

    public void setMsgExpire(int msgExpire) {
        this.msgExpire = msgExpire;
    }

    public void setNetPingInterval(int netPingInterval) {
        this.netPingInterval = netPingInterval;
    }

    public void setNetPingTimeout(int netPingTimeout) {
        this.netPingTimeout = netPingTimeout;
    }

    public void setPostLimit(int postLimit) {
        this.postLimit = postLimit;
    }

    public void setUploadAllInterval(int uploadAllInterval) {
        this.uploadAllInterval = uploadAllInterval;
    }

    public void setUploadInterval(int uploadInterval) {
        this.uploadInterval = uploadInterval;
    }

}

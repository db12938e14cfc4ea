/*
 * A per-user record that adds an IP address to the base user fields and serializes itself with
 * Gson, nulls included.
 */
package com.quadatix.android.gatasdkbase.bean;

import com.quadatix.android.gatasdkbase.bean.base.BaseUserBean;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 周期数据实体
 */

public class CycleBean extends BaseUserBean {

    /**
     * IP地址
     */
    private String ip;

    @Override
    public String getjson() {
        Gson gson = new GsonBuilder().serializeNulls().create();
        return gson.toJson(this);
    }

    public String getIp() {
        return ip;
    }

    /**
     * Fills the base fields from the event first, then copies its IP.
     */
    @Override
    public void initBean(GATAEventBean eventBean) {
        super.init(eventBean);
        this.setIp(eventBean.getIp());
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}

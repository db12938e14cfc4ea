/*
 * Adds gaeaId and soleId to BaseLocationBean. initBean lets the base class fill its part first,
 * then copies both values from a GATAEventBean. getjson writes every field, writing unset ones as
 * JSON null.
 */
package com.quadatix.android.gatasdkbase.bean;

import com.quadatix.android.gatasdkbase.bean.base.BaseLocationBean;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GATALoginBean extends BaseLocationBean {

    /**
     * 角色唯一标识
     */
    private String gaeaId;

    private String soleId;

    public String getGaeaId() {
        return gaeaId;
    }

    public String getSoleId() {
        return soleId;
    }

    @Override
    public String getjson() {
        Gson gson = new GsonBuilder().serializeNulls().create();
        return gson.toJson(this);
    }

    @Override
    public void initBean(GATAEventBean gataEventBean) {
        super.initBean(gataEventBean);

        setGaeaId(gataEventBean.getGaeaId());
        setSoleId(gataEventBean.getSoleId());

    }

    public void setGaeaId(String gaeaId) {
        this.gaeaId = gaeaId;
    }

    public void setSoleId(String soleId) {
        this.soleId = soleId;
    }
}

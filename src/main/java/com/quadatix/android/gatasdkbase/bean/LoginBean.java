/*
 * Builds JSON whose shape depends on the stored action. initBean fills the inherited part through
 * BaseUserBean's init and copies duration, endTime and action from a GATAEventBean. getjson then
 * writes either only @Expose fields or every field, with nulls kept.
 */
package com.quadatix.android.gatasdkbase.bean;

import com.quadatix.android.gatasdkbase.GATAConstant;
import com.quadatix.android.gatasdkbase.bean.base.BaseUserBean;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

public class LoginBean extends BaseUserBean {

    /**
     * 上传行为
     */
    @Expose
    private int action;

    /**
     * 事件结束时间
     */
    @Expose
    private long endTime;

    /**
     * 时长
     */
    @Expose
    private long duration;

    /**
     * 角色软唯一标识
     */
    @Expose
    private String soleId;

    public int getAction() {
        return action;
    }

    public long getDuration() {
        return duration;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getSoleId() {
        return soleId;
    }

    @Override
    public String getjson() {
        String str = "";

        // action is compared with GATA_REGIST's ordinal, so reordering GATAAction's constants
        // changes which branch runs. For any other action, Gson keeps only @Expose fields: action,
        // endTime, duration, soleId and any inherited field carrying the annotation.
        if (action != GATAConstant.GATAAction.GATA_REGIST.ordinal()) {
            // 只序列化带 @Expose 注解的字段
        final GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        Gson gson = gsonBuilder.serializeNulls().create();
            str = gson.toJson(this);
        } else {
            // 全部字段序列化
            Gson gson = new GsonBuilder().serializeNulls().create();

            str = gson.toJson(this);
        }
        return str;
    }

    @Override
    public void initBean(GATAEventBean gataEventBean) {
        // Calls the base class's init, not initBean, before copying the three values below; soleId
        // is not touched here.
        super.init(gataEventBean);

        setDuration(gataEventBean.getDuration());
        setEndTime(gataEventBean.getEndTime());
        setAction(gataEventBean.getAction());

    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setSoleId(String soleId) {
        this.soleId = soleId;
    }
}

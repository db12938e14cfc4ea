/*
 * init fills the shared base fields, then the task fields are copied. taskType is the only number;
 * reason reads the same event field that ErrBean uses.
 */
package com.quadatix.android.gatasdkbase.bean;

import com.quadatix.android.gatasdkbase.bean.base.BaseUserBean;

/**
 * Record of a task (data types 4, 5).
 */
public class TaskBean extends BaseUserBean {
    private String taskId;
    private int taskType;
    private String status;
    private String failPoint;
    private String reason;

    @Override
    public void initBean(GATAEventBean e) {
        init(e);
        taskId = e.getTaskId();
        taskType = e.getTaskType();
        status = e.getStatus();
        failPoint = e.getFailPoint();
        reason = e.getReason();
    }
}

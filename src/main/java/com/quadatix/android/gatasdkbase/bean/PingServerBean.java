/*
 * init fills the shared base fields, then the network status, loss and duration are copied;
 * duration stays a long.
 */
package com.quadatix.android.gatasdkbase.bean;

import com.quadatix.android.gatasdkbase.bean.base.BaseUserBean;

/**
 * Record of a server ping (data type 20).
 */
public class PingServerBean extends BaseUserBean {
    private String netStatus;
    private String lost;
    private long duration;

    @Override
    public void initBean(GATAEventBean e) {
        init(e);
        netStatus = e.getNetStatus();
        lost = e.getLost();
        duration = e.getDuration();
    }
}

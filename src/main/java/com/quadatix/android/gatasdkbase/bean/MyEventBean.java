package com.quadatix.android.gatasdkbase.bean;

import com.quadatix.android.gatasdkbase.bean.base.BaseUserBean;

/**
 * Record of a custom event (data types 10 and 22, the timed one).
 */
public class MyEventBean extends BaseUserBean {
    private String identifier;
    private String eventTag;
    private String parameters;
    private long duration;

    @Override
    public void initBean(GATAEventBean e) {
        init(e);
        identifier = e.getIdentifier();
        eventTag = e.getEventTag();
        parameters = e.getParameters();
        duration = e.getDuration();
    }
}

/*
 * init fills the shared base fields, then the error and its reason are copied unchanged.
 */
package com.quadatix.android.gatasdkbase.bean;

import com.quadatix.android.gatasdkbase.bean.base.BaseUserBean;

/**
 * Record of an error (data type 400).
 */
public class ErrBean extends BaseUserBean {
    private String error;
    private String reason;

    @Override
    public void initBean(GATAEventBean e) {
        init(e);
        error = e.getError();
        reason = e.getReason();
    }
}

package com.quadatix.android.gatasdkbase.bean;

import com.quadatix.android.gatasdkbase.bean.base.BaseUserBean;

/**
 * Record of a pushed message's log (data types 101, 102).
 */
public class PushMessageOpenBean extends BaseUserBean {
    private String gaealog;

    @Override
    public void initBean(GATAEventBean e) {
        init(e);
        gaealog = e.getGaealog();
    }
}

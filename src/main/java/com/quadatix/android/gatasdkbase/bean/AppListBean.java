package com.quadatix.android.gatasdkbase.bean;

import com.quadatix.android.gatasdkbase.bean.base.BaseUserBean;

/**
 * Record of the installed-app list (data type 30).
 */
public class AppListBean extends BaseUserBean {
    private String applist;

    @Override
    public void initBean(GATAEventBean e) {
        init(e);
        applist = e.getApplist();
    }
}

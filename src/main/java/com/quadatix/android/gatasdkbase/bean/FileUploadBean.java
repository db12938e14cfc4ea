package com.quadatix.android.gatasdkbase.bean;

import com.quadatix.android.gatasdkbase.bean.base.BaseUserBean;

/**
 * Record of an uploaded file (data type 401).
 */
public class FileUploadBean extends BaseUserBean {
    private String fileName;

    @Override
    public void initBean(GATAEventBean e) {
        init(e);
        fileName = e.getFileName();
    }
}

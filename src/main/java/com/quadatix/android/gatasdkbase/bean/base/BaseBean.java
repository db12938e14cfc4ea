package com.quadatix.android.gatasdkbase.bean.base;

import com.google.gson.GsonBuilder;
import com.quadatix.android.gatasdkbase.bean.GATAEventBean;

/**
 * One uploaded record: the fields of a stored event that its data type sends.
 */
public abstract class BaseBean {

    public String getjson() {
        return new GsonBuilder().serializeNulls().create().toJson(this);
    }

    public abstract void initBean(GATAEventBean eventBean);
}

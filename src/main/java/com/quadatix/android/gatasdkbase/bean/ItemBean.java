/*
 * init fills the shared base fields, then the item id, type and count are copied, all kept as
 * text.
 */
package com.quadatix.android.gatasdkbase.bean;

import com.quadatix.android.gatasdkbase.bean.base.BaseUserBean;

/**
 * Record of an item change (data types 16, 17, 18).
 */
public class ItemBean extends BaseUserBean {
    private String itemId;
    private String itemType;
    private String itemCount;

    @Override
    public void initBean(GATAEventBean e) {
        init(e);
        itemId = e.getItemId();
        itemType = e.getItemType();
        itemCount = e.getItemCount();
    }
}

/*
 * init fills the shared base fields, then the five payment fields are copied. The amount stays
 * text, and getjson serializes nulls, so a field the event lacks is sent as null.
 */
package com.quadatix.android.gatasdkbase.bean;

import com.quadatix.android.gatasdkbase.bean.base.BaseUserBean;

/**
 * Record of a recharge (data type 3).
 */
public class RechargeBean extends BaseUserBean {
    private String transactionId;
    private String goodsId;
    private String payChannel;
    private String currencyType;
    private String currencyAmount;

    @Override
    public void initBean(GATAEventBean e) {
        init(e);
        transactionId = e.getTransactionId();
        goodsId = e.getGoodsId();
        payChannel = e.getPayChannel();
        currencyType = e.getCurrencyType();
        currencyAmount = e.getCurrencyAmount();
    }
}

/*
 * init fills the shared base fields first, then the currency type, amount and gain are copied as
 * text, as the event holds them.
 */
package com.quadatix.android.gatasdkbase.bean;

import com.quadatix.android.gatasdkbase.bean.base.BaseUserBean;

/**
 * Record of a currency change (data types 13, 14, 15).
 */
public class CoinBean extends BaseUserBean {
    private String coinType;
    private String coinNum;
    private String gain;

    @Override
    public void initBean(GATAEventBean e) {
        init(e);
        coinType = e.getCoinType();
        coinNum = e.getCoinNum();
        gain = e.getGain();
    }
}

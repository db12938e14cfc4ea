/*
 * Stand-in for the app store's SDK (stubs/): told how a recharge ended.
 */
package com.tencent.ysdk.module.pay;

public interface PayListener {
    void OnPayNotify(PayRet payRet);
}

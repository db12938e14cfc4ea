/*
 * Stand-in for the app store's SDK (stubs/): how a recharge ended. ret 0 when the request went
 * through, then payState 0 paid, 1 cancelled, 2 failed, -1 unknown; else flag says why.
 */
package com.tencent.ysdk.module.pay;

public class PayRet {
    public int ret;
    public int flag;
    public int payState;

    @Override
    public String toString() {
        return "PayRet{ret=" + ret + ", flag=" + flag + ", payState=" + payState + "}";
    }
}

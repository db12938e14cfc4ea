/*
 * Holds the single array resource ID, type byte 0x06, entry 0.
 */
package com.zk.xg.ysdk;

public final class R$array {
    public static int com_tencent_ysdk_identity_type_str_arr = 0x7f060000;
}

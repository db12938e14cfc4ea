/*
 * Maps six animation names to int resource IDs sharing type byte 0x04; for example
 * unipay_anim_out_to_right is 0x7f040003, entry 3.
 */
package com.zk.xg.ysdk;

public final class R$anim {
    public static int unipay_anim_in_from_left = 0x7f040000;
    public static int unipay_anim_in_from_right = 0x7f040001;
    public static int unipay_anim_out_to_left = 0x7f040002;
    public static int unipay_anim_out_to_right = 0x7f040003;
    public static int ysdk_zk_dialog_slide_top_in = 0x7f040004;
    public static int ysdk_zk_dialog_slide_top_out = 0x7f040005;
}

/*
 * Maps style names to int resource IDs with type byte 0x09 and entries 0 to 8 in field order; for
 * example ysdk_zk_style_dialog_slide_top is 0x7f090008, the last.
 */
package com.zk.xg.ysdk;

public final class R$style {
    public static int AppTheme = 0x7f090000;
    public static int Dialog_Fullscreen = 0x7f090001;
    public static int com_tencent_ysdk_dialog_theme = 0x7f090002;
    public static int unipay_text = 0x7f090003;
    public static int unipay_toast = 0x7f090004;
    public static int ysdk_dalan_dialog_pay_quit_btn = 0x7f090005;
    public static int ysdk_zk_noBackDialog = 0x7f090006;
    public static int ysdk_zk_style_dialog_auto = 0x7f090007;
    public static int ysdk_zk_style_dialog_slide_top = 0x7f090008;
}

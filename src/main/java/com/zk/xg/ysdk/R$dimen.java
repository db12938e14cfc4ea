package com.zk.xg.ysdk;

/**
 * Maps dimension names to int resource IDs with type byte 0x05. Entry numbers do not follow field
 * order: the two activity_ margins take 8 and 9, and title_size is 6 while title_padding, listed
 * first, is 7.
 */
public final class R$dimen {
    public static int activity_horizontal_margin = 0x7f050008;
    public static int activity_vertical_margin = 0x7f050009;
    public static int com_tencent_ysdk_real_name_auth_button_top = 0x7f050000;
    public static int com_tencent_ysdk_real_name_auth_check_box_top = 0x7f050001;
    public static int com_tencent_ysdk_real_name_auth_edit_height = 0x7f050002;
    public static int com_tencent_ysdk_real_name_auth_edit_text_size = 0x7f050003;
    public static int com_tencent_ysdk_real_name_auth_edit_top = 0x7f050004;
    public static int com_tencent_ysdk_real_name_auth_text_top = 0x7f050005;
    public static int com_tencent_ysdk_real_name_auth_title_padding = 0x7f050007;
    public static int com_tencent_ysdk_real_name_auth_title_size = 0x7f050006;
}

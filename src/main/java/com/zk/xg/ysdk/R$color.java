package com.zk.xg.ysdk;

/**
 * Maps color names to int resource IDs with type byte 0x07 and entries 0x00 through 0x0a in field
 * order; the fields are static but not final, so they cannot serve as switch case labels.
 */
public final class R$color {
    public static int apk_list_bg = 0x7f070000;
    public static int com_tencent_ysdk_real_name_title_color = 0x7f070001;
    public static int download_btn_pressed = 0x7f070002;
    public static int download_btn_solid_disable = 0x7f070003;
    public static int download_btn_stroke_disable = 0x7f070004;
    public static int download_btn_stroke_normal = 0x7f070005;
    public static int floating_winddow_result_text_color_highlight = 0x7f070006;
    public static int white = 0x7f070007;
    public static int ysdk_dalan_btn_cyan = 0x7f070008;
    public static int ysdk_dalan_exit_background = 0x7f070009;
    public static int ysdk_dalan_exit_btn_gray = 0x7f07000a;
}

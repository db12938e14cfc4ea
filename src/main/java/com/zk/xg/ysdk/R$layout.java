/*
 * Maps layout names to int resource IDs with type byte 0x03. The 28 fields take entries 0x00 to
 * 0x1b in field order with no gaps; for example ysdk_zk_yyb_login is 0x7f03001b, the last. Being
 * non-final statics, they are read at run time rather than folded into callers.
 */
package com.zk.xg.ysdk;

public final class R$layout {
    public static int com_tencent_ysdk_ad = 0x7f030000;
    public static int com_tencent_ysdk_fuscreenpic_image = 0x7f030001;
    public static int com_tencent_ysdk_icon_errerpage = 0x7f030002;
    public static int com_tencent_ysdk_icon_float_menu_view = 0x7f030003;
    public static int com_tencent_ysdk_icon_floatmenu_bg = 0x7f030004;
    public static int com_tencent_ysdk_icon_floatmenu_view = 0x7f030005;
    public static int com_tencent_ysdk_icon_force_pop_view = 0x7f030006;
    public static int com_tencent_ysdk_icon_icon_view = 0x7f030007;
    public static int com_tencent_ysdk_icon_item_view = 0x7f030008;
    public static int com_tencent_ysdk_icon_sample = 0x7f030009;
    public static int com_tencent_ysdk_icon_window_result_layout = 0x7f03000a;
    public static int com_tencent_ysdk_msgbox_popwindow_view = 0x7f03000b;
    public static int com_tencent_ysdk_msgbox_tips_view = 0x7f03000c;
    public static int com_tencent_ysdk_qr = 0x7f03000d;
    public static int com_tencent_ysdk_real_name_dialog = 0x7f03000e;
    public static int com_tencent_ysdk_real_name_main = 0x7f03000f;
    public static int com_tencent_ysdk_real_name_webview_dialog = 0x7f030010;
    /**
     * share_panel_view (0x11) and share_panel_view_land (0x12) are separate layouts, and nothing
     * in these IDs picks one over the other.
     */
    public static int com_tencent_ysdk_share_panel_view = 0x7f030011;
    public static int com_tencent_ysdk_share_panel_view_land = 0x7f030012;
    public static int con_tencent_ysdk_fullscreenpic_view = 0x7f030013;
    public static int unipay_layout_activity_web = 0x7f030014;
    public static int unipay_layout_loadding = 0x7f030015;
    /**
     * This layout shares its name with a drawable ID, 0x7f02003e, but the layout type byte 0x03
     * gives it a different value.
     */
    public static int ysdk_zk_core_toast = 0x7f030016;
    public static int ysdk_zk_dialog_auto_login = 0x7f030017;
    public static int ysdk_zk_dialog_exit = 0x7f030018;
    public static int ysdk_zk_dialog_loading = 0x7f030019;
    public static int ysdk_zk_dialog_pay_quit = 0x7f03001a;
    public static int ysdk_zk_yyb_login = 0x7f03001b;
}

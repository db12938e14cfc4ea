/*
 * Maps drawable names to int resource IDs. Each value follows the Android resource ID layout:
 * package byte 0x7f, then a type byte, 0x02 for drawables, then a 16-bit entry index. The 66
 * fields take entries 0x00 to 0x41 in field order with no gaps, so a new drawable would need an
 * index no other field here uses. The fields are mutable statics rather than constants, so every
 * caller reads the current value at run time, and none can be a switch case label.
 */
package com.zk.xg.ysdk;

public final class R$drawable {
    /**
     * bg_round_corner gets entry 0, giving 0x7f020000. The same low bits appear in other classes,
     * for example 0x7f040000 in the animation IDs, but the type byte keeps the full IDs apart.
     */
    public static int bg_round_corner = 0x7f020000;
    public static int com_tencent_ysdk_icon_admin_apply_bg = 0x7f020001;
    public static int com_tencent_ysdk_icon_admin_apply_flash = 0x7f020002;
    public static int com_tencent_ysdk_icon_admin_apply_rocket = 0x7f020003;
    public static int com_tencent_ysdk_icon_admin_launch_logo = 0x7f020004;
    public static int com_tencent_ysdk_icon_app_bg = 0x7f020005;
    public static int com_tencent_ysdk_icon_baoquanicon = 0x7f020006;
    public static int com_tencent_ysdk_icon_bg_corner = 0x7f020007;
    public static int com_tencent_ysdk_icon_bg_redcorner = 0x7f020008;
    public static int com_tencent_ysdk_icon_close = 0x7f020009;
    public static int com_tencent_ysdk_icon_common_errorpage_btn_selector = 0x7f02000a;
    public static int com_tencent_ysdk_icon_errorpageicon = 0x7f02000b;
    public static int com_tencent_ysdk_icon_fenge = 0x7f02000c;
    /**
     * The three forcepop drawables, banner, button and xx, take consecutive entries 0x0d to 0x0f.
     */
    public static int com_tencent_ysdk_icon_forcepopbanner = 0x7f02000d;
    public static int com_tencent_ysdk_icon_forcepopbutton = 0x7f02000e;
    public static int com_tencent_ysdk_icon_forcepopxx = 0x7f02000f;
    public static int com_tencent_ysdk_icon_fuliicon = 0x7f020010;
    public static int com_tencent_ysdk_icon_gonglvicon = 0x7f020011;
    public static int com_tencent_ysdk_icon_h5 = 0x7f020012;
    public static int com_tencent_ysdk_icon_h5_xx = 0x7f020013;
    public static int com_tencent_ysdk_icon_head = 0x7f020014;
    public static int com_tencent_ysdk_icon_icon = 0x7f020015;
    public static int com_tencent_ysdk_icon_icon_weak = 0x7f020016;
    public static int com_tencent_ysdk_icon_jiasuicon = 0x7f020017;
    public static int com_tencent_ysdk_icon_loading = 0x7f020018;
    public static int com_tencent_ysdk_icon_movetoremove_flap_icon = 0x7f020019;
    public static int com_tencent_ysdk_icon_red = 0x7f02001a;
    public static int com_tencent_ysdk_icon_rednum = 0x7f02001b;
    public static int com_tencent_ysdk_icon_remove = 0x7f02001c;
    public static int com_tencent_ysdk_icon_remove_focus = 0x7f02001d;
    public static int com_tencent_ysdk_icon_screen_capture = 0x7f02001e;
    public static int com_tencent_ysdk_icon_state_bg_disable_bd = 0x7f02001f;
    public static int com_tencent_ysdk_icon_state_bg_normal_bd = 0x7f020020;
    public static int com_tencent_ysdk_icon_state_bg_normal_bd_pressed = 0x7f020021;
    public static int com_tencent_ysdk_icon_xiaoxi_icon = 0x7f020022;
    /**
     * The com_tencent_ysdk_real_name_ drawables occupy one contiguous run, from 0x23 to 0x34.
     */
    public static int com_tencent_ysdk_real_name_btn_bg = 0x7f020023;
    public static int com_tencent_ysdk_real_name_btn_close = 0x7f020024;
    public static int com_tencent_ysdk_real_name_btn_frame_bg = 0x7f020025;
    public static int com_tencent_ysdk_real_name_btn_nor = 0x7f020026;
    public static int com_tencent_ysdk_real_name_btn_sel = 0x7f020027;
    /**
     * Although it is named like a color, this ID carries type byte 0x02, so it is a drawable ID
     * and has no counterpart in the color IDs.
     */
    public static int com_tencent_ysdk_real_name_btn_text_color = 0x7f020028;
    public static int com_tencent_ysdk_real_name_btn_text_frame_color = 0x7f020029;
    public static int com_tencent_ysdk_real_name_check_nor = 0x7f02002a;
    public static int com_tencent_ysdk_real_name_check_sel = 0x7f02002b;
    public static int com_tencent_ysdk_real_name_checkbox_style = 0x7f02002c;
    public static int com_tencent_ysdk_real_name_close_nor = 0x7f02002d;
    public static int com_tencent_ysdk_real_name_close_sel = 0x7f02002e;
    public static int com_tencent_ysdk_real_name_correct = 0x7f02002f;
    public static int com_tencent_ysdk_real_name_del = 0x7f020030;
    public static int com_tencent_ysdk_real_name_item_bg = 0x7f020031;
    public static int com_tencent_ysdk_real_name_must = 0x7f020032;
    public static int com_tencent_ysdk_real_name_success = 0x7f020033;
    public static int com_tencent_ysdk_real_name_warning = 0x7f020034;
    public static int com_tencent_ysdk_share_logo_qq = 0x7f020035;
    public static int com_tencent_ysdk_share_logo_qzone = 0x7f020036;
    public static int com_tencent_ysdk_share_logo_timeline = 0x7f020037;
    public static int com_tencent_ysdk_share_logo_wechat = 0x7f020038;
    public static int com_tencent_ysdk_share_logo_yyb = 0x7f020039;
    /**
     * From here the unipay_ and ysdk_ prefixed entries continue the same sequence at 0x3a, right
     * after the last com_tencent_ysdk_ entry at 0x39.
     */
    public static int unipay_pic_load = 0x7f02003a;
    public static int unipay_pic_tipsbg_thin = 0x7f02003b;
    public static int ysdk_qq_login = 0x7f02003c;
    public static int ysdk_wx_login = 0x7f02003d;
    /**
     * ysdk_zk_core_toast also exists as a layout ID, 0x7f030016. The two names match but the IDs
     * differ, so the right class must be chosen.
     */
    public static int ysdk_zk_core_toast = 0x7f02003e;
    public static int ysdk_zk_dialog_auto_shape_bg = 0x7f02003f;
    public static int ysdk_zk_dialog_background_inset = 0x7f020040;
    public static int ysdk_zk_loading_progressbar = 0x7f020041;
}

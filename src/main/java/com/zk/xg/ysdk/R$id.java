/*
 * Maps view ID names to int resource IDs with type byte 0x0a. The 96 fields use entries 0x00
 * through 0x5f once each. Field order is alphabetical, but entry numbers follow another order, so
 * neighbouring fields need not hold neighbouring values. The fields are not final, so they are
 * read at run time and cannot be switch case labels.
 */
package com.zk.xg.ysdk;

public final class R$id {
    /**
     * The ad IDs take the two lowest entries, 0 and 1. The next line jumps to 0x48, which shows
     * that entry numbers do not track this alphabetical listing.
     */
    public static int com_tencent_ysdk_ad_imageView = 0x7f0a0000;
    public static int com_tencent_ysdk_ad_jumpover = 0x7f0a0001;
    public static int com_tencent_ysdk_bbs = 0x7f0a0048;
    public static int com_tencent_ysdk_container = 0x7f0a0047;
    public static int com_tencent_ysdk_fullscreenpic_icon = 0x7f0a0002;
    /**
     * This ID is out of order with its neighbour: imageView is entry 4, while
     * fullscreenpic_loading on the next line is 3. Code must not compute one ID from another by
     * offset.
     */
    public static int com_tencent_ysdk_fullscreenpic_imageView = 0x7f0a0004;
    public static int com_tencent_ysdk_fullscreenpic_loading = 0x7f0a0003;
    public static int com_tencent_ysdk_fullscreenpic_textView = 0x7f0a0005;
    public static int com_tencent_ysdk_icon_close_item = 0x7f0a0014;
    public static int com_tencent_ysdk_icon_content = 0x7f0a0027;
    public static int com_tencent_ysdk_icon_error_icon = 0x7f0a0007;
    public static int com_tencent_ysdk_icon_error_title = 0x7f0a0006;
    public static int com_tencent_ysdk_icon_error_word = 0x7f0a0008;
    public static int com_tencent_ysdk_icon_errorpage = 0x7f0a0025;
    public static int com_tencent_ysdk_icon_flash_line = 0x7f0a002b;
    public static int com_tencent_ysdk_icon_float_view_screen_capture = 0x7f0a000c;
    public static int com_tencent_ysdk_icon_float_view_vertical_Item = 0x7f0a000d;
    public static int com_tencent_ysdk_icon_floatwindow = 0x7f0a000a;
    /**
     * com_tencent_ysdk_icon_forcepop_banner (0x2c) and id_forcepop_banner (0x16) are two separate
     * IDs with similar names. A view lookup by one will not match a view tagged with the other.
     */
    public static int com_tencent_ysdk_icon_forcepop_banner = 0x7f0a002c;
    public static int com_tencent_ysdk_icon_forcepop_button = 0x7f0a001a;
    public static int com_tencent_ysdk_icon_forcepop_content = 0x7f0a0019;
    public static int com_tencent_ysdk_icon_forcepop_layout = 0x7f0a0015;
    public static int com_tencent_ysdk_icon_forcepop_title = 0x7f0a0018;
    public static int com_tencent_ysdk_icon_forcepop_xx = 0x7f0a0017;
    public static int com_tencent_ysdk_icon_fresh_btn = 0x7f0a0009;
    public static int com_tencent_ysdk_icon_h5_container = 0x7f0a0023;
    public static int com_tencent_ysdk_icon_h5_layout = 0x7f0a0022;
    public static int com_tencent_ysdk_icon_h5_xx = 0x7f0a0026;
    public static int com_tencent_ysdk_icon_icon = 0x7f0a001c;
    public static int com_tencent_ysdk_icon_icon_layout = 0x7f0a001b;
    public static int com_tencent_ysdk_icon_icon_redl = 0x7f0a001e;
    public static int com_tencent_ysdk_icon_icon_redr = 0x7f0a001d;
    public static int com_tencent_ysdk_icon_item_icon = 0x7f0a001f;
    public static int com_tencent_ysdk_icon_item_red = 0x7f0a0021;
    public static int com_tencent_ysdk_icon_item_word = 0x7f0a0020;
    public static int com_tencent_ysdk_icon_iv_rocket = 0x7f0a002a;
    public static int com_tencent_ysdk_icon_jiasu_item = 0x7f0a0013;
    public static int com_tencent_ysdk_icon_mengban_icon = 0x7f0a000e;
    public static int com_tencent_ysdk_icon_movetoremove_icon = 0x7f0a000f;
    public static int com_tencent_ysdk_icon_tv_mem_free_tips = 0x7f0a0029;
    public static int com_tencent_ysdk_icon_tv_speedup_tips = 0x7f0a0028;
    public static int com_tencent_ysdk_icon_webView = 0x7f0a0024;
    public static int com_tencent_ysdk_icon_xiaoxi_icon = 0x7f0a000b;
    public static int com_tencent_ysdk_icon_xiaoxi_item = 0x7f0a0010;
    public static int com_tencent_ysdk_icon_xiaoxi_rednum = 0x7f0a0012;
    public static int com_tencent_ysdk_icon_xiaoxi_word = 0x7f0a0011;
    public static int com_tencent_ysdk_loadingIm = 0x7f0a0032;
    /**
     * The IDs qq, qzone, wx_time_line and wx fill 0x49 to 0x4c, with bbs and container just below
     * at 0x48 and 0x47. Here wx is 0x4c and wx_time_line is 0x4b, the reverse of their listed
     * order.
     */
    public static int com_tencent_ysdk_qq = 0x7f0a0049;
    public static int com_tencent_ysdk_qrCodeIm = 0x7f0a0031;
    public static int com_tencent_ysdk_qzone = 0x7f0a004a;
    /**
     * The real_name_act_ IDs run from 0x3a to 0x44. Each *_must ID directly follows the ID of its
     * stem; for example, name is 0x3b and name_must is 0x3c.
     */
    public static int com_tencent_ysdk_real_name_act_agreement = 0x7f0a0042;
    public static int com_tencent_ysdk_real_name_act_back = 0x7f0a0043;
    public static int com_tencent_ysdk_real_name_act_commit = 0x7f0a0044;
    public static int com_tencent_ysdk_real_name_act_des1 = 0x7f0a003a;
    public static int com_tencent_ysdk_real_name_act_identity_num = 0x7f0a003f;
    public static int com_tencent_ysdk_real_name_act_identity_num_must = 0x7f0a0040;
    public static int com_tencent_ysdk_real_name_act_identity_type = 0x7f0a003d;
    public static int com_tencent_ysdk_real_name_act_identity_type_must = 0x7f0a003e;
    public static int com_tencent_ysdk_real_name_act_name = 0x7f0a003b;
    public static int com_tencent_ysdk_real_name_act_name_must = 0x7f0a003c;
    public static int com_tencent_ysdk_real_name_agreement_check_box = 0x7f0a0041;
    public static int com_tencent_ysdk_real_name_dialog_close = 0x7f0a0034;
    public static int com_tencent_ysdk_real_name_dialog_confirm = 0x7f0a0039;
    public static int com_tencent_ysdk_real_name_dialog_img_tips = 0x7f0a0035;
    public static int com_tencent_ysdk_real_name_dialog_tips = 0x7f0a0036;
    public static int com_tencent_ysdk_real_name_dialog_tips_des = 0x7f0a0037;
    public static int com_tencent_ysdk_real_name_dialog_tips_qq = 0x7f0a0038;
    /**
     * The two real_name_webview_dialog_ IDs, close at 0x45 and webview at 0x46, sit just after the
     * act_ run, which ends with commit at 0x44.
     */
    public static int com_tencent_ysdk_real_name_webview_dialog_close = 0x7f0a0045;
    public static int com_tencent_ysdk_real_name_webview_dialog_webview = 0x7f0a0046;
    public static int com_tencent_ysdk_tipsTv = 0x7f0a0033;
    public static int com_tencent_ysdk_wx = 0x7f0a004c;
    public static int com_tencent_ysdk_wx_time_line = 0x7f0a004b;
    public static int fullscreenpic_container = 0x7f0a004d;
    public static int fullscreenpic_viewpager = 0x7f0a004e;
    public static int id_forcepop_banner = 0x7f0a0016;
    /**
     * The unipay_ IDs occupy 0x4f to 0x52, listed in an order different from their entries;
     * LoadingTxt is the highest, at 0x52.
     */
    public static int unipay_id_LoadingTxt = 0x7f0a0052;
    public static int unipay_id_ProgressDialog = 0x7f0a0050;
    public static int unipay_id_WebView = 0x7f0a004f;
    public static int unipay_progress = 0x7f0a0051;
    /**
     * The ysdk_dalan_ and ysdk_zk_ IDs fill the top of the range, 0x53 to 0x5f, with
     * yyb_login_dialog at 0x5d sitting between zk entries.
     */
    public static int ysdk_dalan_btn_pay_cancel = 0x7f0a005b;
    public static int ysdk_dalan_btn_pay_continue = 0x7f0a005c;
    public static int ysdk_dalan_tv_message = 0x7f0a0053;
    /**
     * The ysdk_msg_box_tips_ IDs are 0x2d to 0x30 in the order icon, title, button, msg, not in
     * the alphabetical order listed.
     */
    public static int ysdk_msg_box_tips_button = 0x7f0a002f;
    public static int ysdk_msg_box_tips_icon = 0x7f0a002d;
    public static int ysdk_msg_box_tips_msg = 0x7f0a0030;
    public static int ysdk_msg_box_tips_title = 0x7f0a002e;
    public static int ysdk_zk_btn_continue_game = 0x7f0a0057;
    public static int ysdk_zk_btn_exit_game = 0x7f0a0056;
    public static int ysdk_zk_ll_loading_dialog = 0x7f0a0058;
    public static int ysdk_zk_pb_loading_progress_bar = 0x7f0a0059;
    public static int ysdk_zk_qq_login_button = 0x7f0a005e;
    public static int ysdk_zk_tv_auth_account = 0x7f0a0054;
    public static int ysdk_zk_tv_change_account = 0x7f0a0055;
    public static int ysdk_zk_tv_loading_remind = 0x7f0a005a;
    /**
     * 0x5f is the highest entry in this class, and the 96 IDs leave no gap below it.
     */
    public static int ysdk_zk_wx_login_button = 0x7f0a005f;
    public static int yyb_login_dialog = 0x7f0a005d;
}

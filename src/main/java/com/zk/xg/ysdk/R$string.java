/*
 * Maps string names to int resource IDs with type byte 0x08 and entries 0x00 to 0x29, one per
 * field and in field order. The IDs say nothing of the text itself; for example
 * com_tencent_ysdk_real_name_agreement_url is only the number 0x7f080005, and its content is
 * wherever the matching resource is defined.
 */
package com.zk.xg.ysdk;

public final class R$string {
    /**
     * action_settings gets entry 0, so the first ID is 0x7f080000.
     */
    public static int action_settings = 0x7f080000;
    public static int app_name = 0x7f080001;
    public static int com_tencent_ysdk_real_name_agreement = 0x7f080002;
    public static int com_tencent_ysdk_real_name_agreement_ok = 0x7f080003;
    public static int com_tencent_ysdk_real_name_agreement_tips = 0x7f080004;
    public static int com_tencent_ysdk_real_name_agreement_url = 0x7f080005;
    public static int com_tencent_ysdk_real_name_back = 0x7f080006;
    public static int com_tencent_ysdk_real_name_commit = 0x7f080007;
    public static int com_tencent_ysdk_real_name_commit_progress_msg = 0x7f080008;
    /**
     * des1 at 0x09 is followed by des1_qq_str at 0x0a and des1_wx_str at 0x0b. These are three
     * separate IDs, not one string with variants.
     */
    public static int com_tencent_ysdk_real_name_des1 = 0x7f080009;
    public static int com_tencent_ysdk_real_name_des1_qq_str = 0x7f08000a;
    public static int com_tencent_ysdk_real_name_des1_wx_str = 0x7f08000b;
    public static int com_tencent_ysdk_real_name_des2 = 0x7f08000c;
    public static int com_tencent_ysdk_real_name_dialog_webview_title = 0x7f08000d;
    /**
     * The real_name_fail_ IDs form one block of eight, from 0x0e (fail) to 0x15
     * (fail_server_error).
     */
    public static int com_tencent_ysdk_real_name_fail = 0x7f08000e;
    public static int com_tencent_ysdk_real_name_fail_count_limit = 0x7f08000f;
    public static int com_tencent_ysdk_real_name_fail_invalid_birth = 0x7f080010;
    public static int com_tencent_ysdk_real_name_fail_invalid_id = 0x7f080011;
    public static int com_tencent_ysdk_real_name_fail_invalid_name = 0x7f080012;
    public static int com_tencent_ysdk_real_name_fail_invalid_para = 0x7f080013;
    public static int com_tencent_ysdk_real_name_fail_reg_already = 0x7f080014;
    public static int com_tencent_ysdk_real_name_fail_server_error = 0x7f080015;
    public static int com_tencent_ysdk_real_name_identity_num = 0x7f080016;
    public static int com_tencent_ysdk_real_name_identity_type = 0x7f080017;
    public static int com_tencent_ysdk_real_name_login = 0x7f080018;
    public static int com_tencent_ysdk_real_name_name = 0x7f080019;
    public static int com_tencent_ysdk_real_name_qq = 0x7f08001a;
    public static int com_tencent_ysdk_real_name_success = 0x7f08001b;
    public static int com_tencent_ysdk_real_name_success_des = 0x7f08001c;
    public static int com_tencent_ysdk_real_name_title = 0x7f08001d;
    public static int com_tencent_ysdk_real_name_tryagain = 0x7f08001e;
    /**
     * After the real_name_ block ends at 0x1e, the remaining names continue at 0x1f with no gap.
     */
    public static int disconnected_setting = 0x7f08001f;
    public static int error_title = 0x7f080020;
    public static int error_word = 0x7f080021;
    public static int floating_window_result_release_memory_tips = 0x7f080022;
    public static int force_pop_view_content = 0x7f080023;
    public static int force_pop_view_title = 0x7f080024;
    public static int hello_world = 0x7f080025;
    public static int message_text = 0x7f080026;
    /**
     * The three ysdk_dalan_dialog_pay_quit_ strings take the last entries, 0x27 to 0x29.
     */
    public static int ysdk_dalan_dialog_pay_quit_btn_close = 0x7f080027;
    public static int ysdk_dalan_dialog_pay_quit_btn_continue = 0x7f080028;
    public static int ysdk_dalan_dialog_pay_quit_text_detail = 0x7f080029;
}

/*
 * Resource names grouped by Android resource type. PayActivity passes these strings to UIManager
 * lookups that return an int resource id, which is then used with calls such as findViewById. Each
 * constant's value is the resource name itself, so a renamed resource file or id must be changed
 * here too. The string, drawable and anim groups declare no constants.
 */
package com.zk.xg.ysdk.res;

public class UIName {

    /**
     * Names of style resources.
     */
    public static final class style{
        /**
         * Same value as layout.zk_dialog_loading, which is allowed because style and layout names
         * are looked up by type.
         */
        public static final String zk_load_dialog = "ysdk_zk_dialog_loading";
        public static final String zk_style_dialog_auto = "ysdk_zk_style_dialog_auto";
        public static final String zk_style_dialog_slide_top = "ysdk_zk_style_dialog_slide_top";
        public static final String zk_noBackDialog = "ysdk_zk_noBackDialog";
    }

    /**
     * Names of view ids, resolved with UIManager.getID. The two pay-dialog button ids are used by
     * PayActivity's quit dialog.
     */
    public static final class id{
        public static final String dalan_btn_pay_cancel = "ysdk_dalan_btn_pay_cancel";
        public static final String dalan_btn_pay_continue = "ysdk_dalan_btn_pay_continue";
        public static final String dalan_tv_message = "ysdk_dalan_tv_message";
        /**
         * This value has no ysdk_ prefix, unlike the other names here.
         */
        public static final String dalan_uc_transparent = "dalan_uc_transparent";
        public static final String qq_login_button = "ysdk_zk_qq_login_button";
        public static final String wx_login_button = "ysdk_zk_wx_login_button";
        public static final String zk_btn_continue_game = "ysdk_zk_btn_continue_game";
        public static final String zk_btn_exit_game = "ysdk_zk_btn_exit_game";
        public static final String zk_ll_loading_dialog = "ysdk_zk_ll_loading_dialog";
        public static final String zk_pb_loading_progress_bar = "ysdk_zk_pb_loading_progress_bar";
        public static final String zk_tv_change_account = "ysdk_zk_tv_change_account";
        public static final String zk_tv_loading_remind = "ysdk_zk_tv_loading_remind";
    }


    /**
     * Names of layout resources.
     */
    public static final class layout{
        public static final String zk_core_toast = "ysdk_zk_core_toast";
        public static final String zk_dialog_auto_login = "ysdk_zk_dialog_auto_login";
        public static final String zk_dialog_exit = "ysdk_zk_dialog_exit";
        public static final String zk_dialog_loading = "ysdk_zk_dialog_loading";
        /**
         * PayActivity inflates this layout by passing the same text as a literal, so renaming it
         * means updating both places.
         */
        public static final String zk_dialog_pay_quit = "ysdk_zk_dialog_pay_quit";
        public static final String zk_yyb_login = "ysdk_zk_yyb_login";
    }

    public static final class string{


    }

    public static final class drawable{
    }

    public static final class anim{

    }
}

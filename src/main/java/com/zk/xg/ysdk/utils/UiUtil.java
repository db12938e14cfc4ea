/*
 * UI helpers for the SDK screens: custom-layout toasts, a single loading dialog, activity
 * launches, and input checks that show a toast when they fail. Layouts, styles and ids are looked
 * up by name through UIManager. The two static fields hold the latest toast and the latest loading
 * dialog. The OnUiThread variants cast the context to Activity and post their work to its UI
 * thread, while the plain variants run on the caller's thread. showProgressDialog is paired with
 * hideProgressDialog, which dismisses only the dialog that sDialog currently refers to.
 */
package com.zk.xg.ysdk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zk.xg.ysdk.res.UIManager;

public class UiUtil {

    // Toast attrs
    private static Toast sToast;
    /**
     * Only one loading dialog is tracked. Showing a second one dismisses the first.
     */
    private static Dialog sDialog;

    /**
     * Inflates the toast layout, sets the message and shows a new Toast at once. The return value
     * only lets callers keep the reference; no further show is needed.
     */
    private static Toast makeToastText(Context context, String message, int duration) {
        View toastRoot = LayoutInflater.from(context).inflate(UIManager.getLayout(context, "ysdk_zk_core_toast"), null);
        TextView mTextView = (TextView) toastRoot.findViewById(UIManager.getID(context, "ysdk_dalan_tv_message"));
        mTextView.setText(message);

        sToast = new Toast(context);
        sToast.setDuration(duration);
        sToast.setView(toastRoot);
        sToast.show();
        return sToast;
    }

    private static Toast makeToastText(Context context, int messageId, int duration) {
        View toastRoot = LayoutInflater.from(context).inflate(UIManager.getLayout(context, "ysdk_zk_core_toast"), null);
        TextView mTextView = (TextView) toastRoot.findViewById(UIManager.getID(context, "ysdk_dalan_tv_message"));
        mTextView.setText(context.getResources().getText(messageId));

        sToast = new Toast(context);
        sToast.setDuration(duration);
        sToast.setView(toastRoot);
        sToast.show();
        return sToast;
    }

    public static void showLongToast(Context context, String message) {
        // Runs on the calling thread, which needs a Looper (normally the main thread) for the
        // Toast to be created. Use the OnUiThread variants from other threads.
        sToast = makeToastText(context.getApplicationContext(), message, Toast.LENGTH_LONG);
    }

    public static void showLongToast(Context context, int messageId) {
        sToast = makeToastText(context.getApplicationContext(), messageId, Toast.LENGTH_LONG);
    }

    public static void showShortToast(Context context, String message) {
        // Unlike the int overload, this one needs an Activity context, because it delegates to
        // showShortToastOnUiThread, which casts the context.
        showShortToastOnUiThread(context,message);
    }

    public static void showShortToast(Context context, int messageId) {
        sToast = makeToastText(context.getApplicationContext(), messageId, Toast.LENGTH_SHORT);
    }

    public static void showShortToastOnUiThread(final Context context, final String message) {
        // The cast happens on the calling thread, so a non-Activity context throws
        // ClassCastException before anything is posted.
        Activity activity = (Activity) context;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sToast = makeToastText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
            }
        });
    }

    public static void showShortToastOnUiThread(final Context context, final int messageId) {
        Activity activity = (Activity) context;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Passes the given context directly, where the other variants pass the application
                // context.
                sToast = makeToastText(context, messageId, Toast.LENGTH_SHORT);
            }
        });
    }

    public static void showLongToastOnUiThread(final Context context, final int messageId) {
        Activity activity = (Activity) context;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sToast = makeToastText(context.getApplicationContext(), messageId, Toast.LENGTH_LONG);
            }
        });
    }


    public static void showLongToastOnUiThread(final Context context, final String message) {
        Activity activity = (Activity) context;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sToast = makeToastText(context.getApplicationContext(), message, Toast.LENGTH_LONG);
            }
        });
    }


    /**
     * Needs an Activity context. The dialog is created and shown on that activity's UI thread, and
     * it is cancelable, so the back key can close it.
     */
    public static void showProgressDialog(Context context, final String message) {
        showProgressDialogOnUiThread(context, message);
    }

    /**
     * 创建加载对话框，布局使用ysdk_zk_dialog_loading
     *
     * @param isAlpha 是否透明化处理
     * @param msg     加载消息
     */
    public static Dialog createDialog(Context context, boolean isAlpha, String msg) {
        // The named style sets the dialog's look. isAlpha lowers the window alpha to 0.8, making
        // the dialog partly see-through.
        Dialog dialog = new Dialog(context, UIManager.getStyle(context, "ysdk_zk_dialog_loading"));
        if (isAlpha) {
            // getAttributes may return null, in which case the alpha is left unchanged.
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            if (lp != null) {
                lp.alpha = 0.8f;
                dialog.getWindow().setAttributes(lp);
            }
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(UIManager.getLayout(context, "ysdk_zk_dialog_loading"), null);
        LinearLayout layout = (LinearLayout) v.findViewById(UIManager.getID(context, "ysdk_zk_ll_loading_dialog"));
        ProgressBar progressBar = (ProgressBar) v.findViewById(UIManager.getID(context, "ysdk_zk_pb_loading_progress_bar"));
        progressBar.setVisibility(View.VISIBLE);
        TextView loadingText = (TextView) v.findViewById(UIManager.getID(context, "ysdk_zk_tv_loading_remind"));
        // A null or empty message hides the text view, so only the spinner shows.
        if (msg == null || msg.equals("")) {
            loadingText.setVisibility(View.GONE);
        } else {
            loadingText.setText(msg);
        }
        dialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        return dialog;
    }

    public static void showProgressDialogOnUiThread(final Context context, final String message) {
        Activity activity = (Activity) context;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sDialog != null) {
                    sDialog.dismiss();
                }
                sDialog = createDialog(context, false, message);
                sDialog.setCancelable(true);
                sDialog.show();
            }
        });
    }

    public static void hideProgressDialog(Context context) {
        hideProgressDialogOnUiThread(context);
    }

    public static void hideProgressDialogOnUiThread(Context context) {
        Activity activity = (Activity) context;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The null check makes every hide call after the first do nothing. Clearing the
                // field lets the next showProgressDialog start fresh.
                if (sDialog != null) {
                    if (sDialog.isShowing()) {
                        sDialog.hide();
                    }
                    sDialog.dismiss();
                    sDialog = null;
                }
            }
        });
    }

    public static void startActivity(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    public static void startAndFinishActivity(Activity activity, Class<?> cls) {
        // Finishes the current activity and launches cls with a plain intent that carries no
        // extras.
        activity.finish();
        activity.startActivity(new Intent(activity, cls));
    }

    public static void onClick(Context context, View v) {
    }

    /**
     * Stops at the first failing check, so only one toast shows. The account must be non-null,
     * since validateUserName calls String.matches on it.
     */
    public static boolean validateInput(Context context, String account, String password) {

        if (!ValidatorUtil.validateUserName(account)) {
            UiUtil.showShortToast(context, "账号不能少于6位");
            return false;
        } else if (!UiUtil.validatePassword(context, password)) {
            return false;
        }
        return true;
    }

    /**
     * The password needs at least six characters; null fails the check.
     */
    public static boolean validatePassword(Context context, String password) {
        if (!ValidatorUtil.validatePassword(password)) {
            UiUtil.showShortToast(context, "密码不能少于6位哦～");
            return false;
        }
        return true;
    }

    public static boolean validateSmsCode(Context context, String smsCode) {
        // Only the length is checked, and it must be exactly four characters. A null smsCode
        // throws.
        if (smsCode.length() != 4) {
            UiUtil.showShortToast(context, "验证码为4位数字哦～");
            return false;
        }
        return true;
    }

    public static boolean validateTel(Context context, String tel) {
        // validatePhoneNum accepts exactly 11 digits starting with 1.
        if (!ValidatorUtil.validatePhoneNum(tel)) {
            UiUtil.showShortToast(context, "手机号码不正确～");
            return false;
        }
        return true;
    }

    public static void setPasswordVisibility(boolean isChecked, EditText etx) {
        //check 选中可见
        if (isChecked) {
            etx.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            // Moving the selection to the end keeps the cursor after the last character once the
            // transformation changes.
            etx.setSelection(etx.getText().length());
        } else {
            etx.setTransformationMethod(PasswordTransformationMethod.getInstance());
            etx.setSelection(etx.getText().length());
        }
    }

    public static void showProgressDialog(Context context) {
        showProgressDialog(context, null);
    }
}

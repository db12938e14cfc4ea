/*
 * Shows a full-width dialog pinned to the top of the screen, built from the layout
 * "ysdk_zk_dialog_auto_login", whose one wired control is a change-account text view. The nested
 * Builder stores a cancelable flag, a cancel listener and a click listener. create() copies them
 * into a new dialog, sizes and animates its window, and returns it without showing it. Layouts,
 * ids and styles are looked up by name through UIManager against the builder's context.
 */
package com.zk.xg.ysdk.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zk.xg.ysdk.res.UIManager;

public class AutoDialog extends AlertDialog {

    /**
     * Inflated in the constructor so the builder can wire the button before show(); it becomes the
     * content view only in onCreate.
     */
    private final View view;

    private TextView btnChangeAccount;


    private AutoDialog(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(UIManager.getLayout(context,"ysdk_zk_dialog_auto_login"),null);
        btnChangeAccount = view.findViewById(UIManager.getID(context,"ysdk_zk_tv_change_account"));
    }

    private AutoDialog(Context context, int theme) {
        super(context, theme);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(UIManager.getLayout(context,"ysdk_zk_dialog_auto_login"),null);
        btnChangeAccount = view.findViewById(UIManager.getID(context,"ysdk_zk_tv_change_account"));
    }

    /**
     * A null argument arrives here when the builder's setOnChangeAccountListener was never called.
     */
    private void setChangeAccountListener(View.OnClickListener listener) {
        btnChangeAccount.setOnClickListener(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
        // Taps outside never dismiss the dialog; the back key follows the builder's cancelable
        // flag, which is false unless set.
        setCanceledOnTouchOutside(false);
    }

    public static class Builder {
        private Context context;
        private DialogInterface.OnCancelListener onCancelListener;
        private View.OnClickListener onChangeAccountListener;
        private boolean cancelable;
        /**
         * Assigned only in create(); the click wrappers read it at click time, so they pass the
         * dialog most recently created by this builder.
         */
        private AutoDialog dialog;

        public Builder(Context context){
            this.context = context;
        }

        /**
         * Setters must run before this call: values are copied once, and later setter calls do not
         * reach a dialog already created.
         */
        public AutoDialog create(){
            dialog = new AutoDialog(context,UIManager.getStyle(context,"ysdk_zk_style_dialog_auto"));
            dialog.setChangeAccountListener(onChangeAccountListener);
            dialog.setCancelable(cancelable);
            dialog.setOnCancelListener(onCancelListener);

            // The window attributes are set before show(), so the first display already uses the
            // full-width top layout and the slide animation.
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);
                window.setGravity(Gravity.TOP);
                window.setWindowAnimations(UIManager.getStyle(context,"ysdk_zk_style_dialog_slide_top"));
            }
            return dialog;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            this.onCancelListener = onCancelListener;
            return this;
        }

        /**
         * The text view takes a View listener, so the caller's dialog listener is adapted and
         * receives the built dialog and -4 as its second argument.
         */
        public Builder setOnChangeAccountListener(DialogInterface.OnClickListener listener){
            onChangeAccountListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(dialog,-4);
                }
            };
            return this;
        }
    }

}

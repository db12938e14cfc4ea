/*
 * Presents a login choice dialog from the layout "ysdk_zk_yyb_login" holding two buttons,
 * qqLoginButton and wxLoginButton. The nested Builder keeps one dialog listener per button, a
 * cancelable flag and a cancel listener. create() builds the dialog with the
 * "ysdk_zk_noBackDialog" style, binds the wrapped listeners and returns it without showing it. The
 * constructors inflate the layout and find both buttons by name; onCreate attaches that view as
 * the content.
 */
package com.zk.xg.ysdk.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.zk.xg.ysdk.res.UIManager;

public class YybLoginDialog extends AlertDialog {

    /**
     * Inflated in the constructor so the buttons can be bound by the builder before the dialog is
     * shown; set as content in onCreate.
     */
    private final View view;

    private  Button qqLoginButton;
    private  Button wxLoginButton;

    /**
     * Unlike the other dialogs here, the constructors are protected, so subclasses in this package
     * tree can build the same view.
     */
    protected YybLoginDialog(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(UIManager.getLayout(context,"ysdk_zk_yyb_login"),null);
        qqLoginButton = view.findViewById(UIManager.getID(context,"ysdk_zk_qq_login_button"));
        wxLoginButton = view.findViewById(UIManager.getID(context,"ysdk_zk_wx_login_button"));
    }

    protected YybLoginDialog(Context context, int theme) {
        super(context, theme);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(UIManager.getLayout(context,"ysdk_zk_yyb_login"),null);
        qqLoginButton = view.findViewById(UIManager.getID(context,"ysdk_zk_qq_login_button"));
        wxLoginButton = view.findViewById(UIManager.getID(context,"ysdk_zk_wx_login_button"));
    }

    private void setQqLoginListener(View.OnClickListener listener) {
        qqLoginButton.setOnClickListener(listener);
    }

    private void setWxLoginListener(View.OnClickListener listener) {
        wxLoginButton.setOnClickListener(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
        // Outside taps never dismiss; back-key dismissal follows the builder's cancelable flag,
        // which defaults to false.
        setCanceledOnTouchOutside(false);
    }

    public static class Builder {
        private Context context;
        private DialogInterface.OnCancelListener onCancelListener;
        private View.OnClickListener qqLoginListener;
        private View.OnClickListener wxLoginListener;
        private boolean cancelable;
        /**
         * Only create() writes this; click wrappers read it when a button is pressed, so they pass
         * the dialog most recently built.
         */
        private YybLoginDialog dialog;

        public Builder(Context context){
            this.context = context;
        }

        /**
         * Call the setters first; the values are copied here once, and a later setter call does
         * not affect an existing dialog.
         */
        public YybLoginDialog create(){
            dialog = new YybLoginDialog(context,UIManager.getStyle(context,"ysdk_zk_noBackDialog"));
            // A null listener is bound when the matching builder setter was not called.
            dialog.setWxLoginListener(wxLoginListener);
            dialog.setQqLoginListener(qqLoginListener);
            dialog.setCancelable(cancelable);
            dialog.setOnCancelListener(onCancelListener);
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
         * Wraps the caller's dialog listener for the button; a press passes the built dialog and
         * -4 as the second argument.
         */
        public Builder setQqLoginListener(DialogInterface.OnClickListener listener){
            qqLoginListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(dialog,-4);
                }
            };
            return this;
        }

        /**
         * A press passes BUTTON_POSITIVE, which lets one shared dialog listener distinguish this
         * button from the other.
         */
        public Builder setWxLoginListener(DialogInterface.OnClickListener listener){
            wxLoginListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(dialog,BUTTON_POSITIVE);
                }
            };
            return this;
        }


    }

}

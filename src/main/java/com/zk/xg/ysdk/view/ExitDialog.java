/*
 * Shows a non-dismissable-by-tap dialog from the layout "ysdk_zk_dialog_exit" with two buttons,
 * one to exit and one to continue. The nested Builder stores a dialog listener for each button
 * plus a cancelable flag and cancel listener. create() builds the dialog with the
 * "ysdk_zk_noBackDialog" style, binds both wrapped listeners and returns it unshown. The view is
 * inflated and its buttons looked up by name in the constructor, then attached as content in
 * onCreate.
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

public class ExitDialog extends AlertDialog {

    /**
     * Inflated up front so both buttons exist before the builder binds listeners; attached as
     * content only in onCreate.
     */
    private final View view;

    private Button btnExitGame;
    private Button btnContinueGame;

    private ExitDialog(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(UIManager.getLayout(context,"ysdk_zk_dialog_exit"),null);
        btnExitGame = view.findViewById(UIManager.getID(context,"ysdk_zk_btn_exit_game"));
        btnContinueGame = view.findViewById(UIManager.getID(context,"ysdk_zk_btn_continue_game"));
    }

    private ExitDialog(Context context, int theme) {
        super(context, theme);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(UIManager.getLayout(context,"ysdk_zk_dialog_exit"),null);
        btnExitGame = view.findViewById(UIManager.getID(context,"ysdk_zk_btn_exit_game"));
        btnContinueGame = view.findViewById(UIManager.getID(context,"ysdk_zk_btn_continue_game"));
    }

    private void setExitGameListener(View.OnClickListener listener) {
        btnExitGame.setOnClickListener(listener);
    }

    private void setContinueGameListener(View.OnClickListener listener) {
        btnContinueGame.setOnClickListener(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
        // Outside taps never close the dialog; the back key depends on the cancelable flag from
        // the builder, false by default.
        setCanceledOnTouchOutside(false);
    }

    public static class Builder {
        private Context context;
        private DialogInterface.OnCancelListener onCancelListener;
        private View.OnClickListener exitGameListener;
        private View.OnClickListener continueGameListener;
        private boolean cancelable;
        /**
         * Written only by create(); both click wrappers read it when clicked, so they report
         * whichever dialog this builder created last.
         */
        private ExitDialog dialog;

        public Builder(Context context){
            this.context = context;
        }

        /**
         * Every listener and flag must be set beforehand; each call makes a new dialog from the
         * values held at that moment.
         */
        public ExitDialog create(){
            dialog = new ExitDialog(context,UIManager.getStyle(context,"ysdk_zk_noBackDialog"));
            // A button whose builder setter was never called gets a null listener here.
            dialog.setContinueGameListener(continueGameListener);
            dialog.setExitGameListener(exitGameListener);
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
         * Adapts the caller's dialog listener to a View listener; clicks pass the built dialog
         * with -4 as the second argument.
         */
        public Builder setExitGameListener(DialogInterface.OnClickListener listener){
            exitGameListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(dialog,-4);
                }
            };
            return this;
        }

        /**
         * Clicks on the continue button pass the built dialog with BUTTON_POSITIVE, so a caller
         * sharing one listener can tell the two buttons apart by that argument.
         */
        public Builder setContinueGameListener(DialogInterface.OnClickListener listener){
            continueGameListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(dialog,BUTTON_POSITIVE);
                }
            };
            return this;
        }


    }

}

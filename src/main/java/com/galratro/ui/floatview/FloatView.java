/*
 * The user centre's float entry on the game's activity: two buttons, one opening the account
 * screen, one the welfare screen. Shown once the login answer reaches the SDK, removed at logout.
 */
package com.galratro.ui.floatview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.zk.xg.ysdk.res.UIManager;

/**
 * Holds at most one float view at a time; show replaces it and remove takes it off the activity.
 */
public class FloatView {
    private static FloatView sInstance;
    /**
     * The float view now shown; null before the first show and after remove.
     */
    private View mView;

    private FloatView() {
    }

    public static FloatView getInstance() {
        if (sInstance == null) {
            sInstance = new FloatView();
        }
        return sInstance;
    }

    public void show(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Detaching the previous view first keeps a second show from leaving two float
                // entries on screen.
                detach(mView);
                // Inflated with a null root, so its size comes only from the layout params passed
                // to addContentView.
                mView = activity.getLayoutInflater().inflate(UIManager.getLayout(activity, "zk_float_view"), null);
                open(activity, "zk_float_btn_account", AccountActivity.class);
                open(activity, "zk_float_btn_welfare", WelfareActivity.class);
                activity.addContentView(mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        });
    }

    /**
     * mView is cleared at once so a following show starts fresh; the detach itself is posted to
     * the view's queue.
     */
    public void remove() {
        final View view = mView;
        mView = null;
        if (view != null) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    detach(view);
                }
            });
        }
    }

    /**
     * Needs mView already inflated; finds the button by its resource name and starts cls from the
     * activity.
     */
    private void open(final Activity activity, String id, final Class<?> cls) {
        mView.findViewById(UIManager.getID(activity, id)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, cls));
            }
        });
    }

    /**
     * Does nothing for null or an unattached view, so a second detach of the same view is
     * harmless.
     */
    private static void detach(View view) {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}

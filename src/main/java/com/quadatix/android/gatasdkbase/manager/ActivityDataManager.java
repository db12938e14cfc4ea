package com.quadatix.android.gatasdkbase.manager;

import android.app.Activity;
import android.content.Context;

import com.quadatix.android.gatasdkbase.event.AppListEvent;
import com.quadatix.android.gatasdkbase.util.ThreadPool;
import com.quadatix.android.gatasdkbase.util.system.GATADevice;

/**
 * The data gathered once the game is in front: the installed-app list, reported on the first
 * resume of the run when device info collection is on.
 */
public class ActivityDataManager {
    private static ActivityDataManager instance;
    private boolean appListReported;

    public static synchronized ActivityDataManager getInstance() {
        if (instance == null) {
            instance = new ActivityDataManager();
        }
        return instance;
    }

    public void onResume(Activity activity) {
        if (appListReported || !GATADevice.collectDeviceInfo) {
            return;
        }
        appListReported = true;
        final Context context = activity.getApplicationContext();
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                new AppListEvent().reportAppList(context);
            }
        });
    }

    /**
     * Nothing is gathered in the background.
     */
    public void onPause() {
    }
}

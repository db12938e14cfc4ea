package com.quadatix.android.gatasdkbase;

import android.app.Activity;
import android.content.Context;

import com.quadatix.android.gatasdkbase.bean.ConfigBean;
import com.quadatix.android.gatasdkbase.event.AccountEvent;
import com.quadatix.android.gatasdkbase.event.CustomEvent;
import com.quadatix.android.gatasdkbase.manager.GameTrackManager;
import com.quadatix.android.gatasdkbase.upload.UploadScheduler;
import com.quadatix.android.gatasdkbase.util.GATALog;
import com.quadatix.android.gatasdkbase.util.PrefsUtil;
import com.quadatix.android.gatasdkbase.util.system.GATADevice;
import com.quadatix.android.gatasdkbase.util.system.SystemMonitor;

/**
 * The analytics SDK's entry: the game sets it up with initGATA and reports its account, role and
 * custom events here.
 */
public class GATAAgent {
    /**
     * The application context given to initGATA; the events and the upload URL use it.
     */
    static Context context;

    public static void setCollectDeviceInfo(boolean collect) {
        GATADevice.collectDeviceInfo = collect;
    }

    public static void setCollectAndroidID(boolean collect) {
        GATADevice.collectAndroidID = collect;
    }

    public static void setCanLocation(boolean canLocation) {
        ConfigBean.getInstance().setCanLocation(canLocation);
    }

    /**
     * Saves the country's hosts, reads the debug flag, follows the activity's lifecycle, watches
     * the battery and starts the upload scheduler.
     */
    public static void initGATA(Activity activity, GATAConstant.GATACountry country) {
        context = activity.getApplicationContext();
        PrefsUtil.saveHosts(context, country);
        GATALog.setDebugMode(GATALog.readDebuggerFlag(context));
        activity.getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleHandler(activity));
        SystemMonitor.getInstance(context);
        UploadScheduler.getInstance().start(context);
    }

    public static void setEvent(String identifier, String tag) {
        new CustomEvent().reportIdentifierTag(context, identifier, tag);
    }

    /**
     * Binds the platform account to this device.
     */
    public static void gaeaLogin(String userId) {
        new AccountEvent().reportGaeaBind(context, userId);
    }

    public static void roleCreate(String roleId, String serverId) {
        new AccountEvent().reportRegister(context, roleId, serverId);
        GameTrackManager.getInstance().onResume(context);
    }

    public static void roleLogin(String roleId, String serverId, int level) {
        new AccountEvent().reportLogin(context, roleId, serverId, level);
        GameTrackManager.getInstance().onResume(context);
    }

    public static void setLevel(int level) {
        new AccountEvent().reportLevelUp(context, level);
    }

    public static void roleLogout() {
        new AccountEvent().reportLogout(context);
    }

    /**
     * Whether initGATA has run; logs an error when it has not.
     */
    public static boolean whetherInit() {
        if (context == null) {
            GATALog.logError("GATA is not initialized: call GATAAgent.initGATA first");
        }
        return context != null;
    }
}

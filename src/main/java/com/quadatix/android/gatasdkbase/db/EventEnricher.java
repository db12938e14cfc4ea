/*
 * Copies device, user and app details into an event object in place; each method returns the same
 * object, so calls can be chained in any order. Device and app details are skipped when the
 * context is null, and user details are skipped when no current user is set. Values come from
 * static helpers and shared state at the moment of the call, so each event records the state
 * current when it is filled.
 */
package com.quadatix.android.gatasdkbase.db;

import android.content.Context;

import com.quadatix.android.gatasdkbase.bean.GATAEventBean;
import com.quadatix.android.gatasdkbase.bean.GATAUserBean;
import com.quadatix.android.gatasdkbase.manager.SessionIdManager;
import com.quadatix.android.gatasdkbase.util.game.GATAGameInfo;
import com.quadatix.android.gatasdkbase.util.game.GATAUserManager;
import com.quadatix.android.gatasdkbase.util.system.AppStateManager;
import com.quadatix.android.gatasdkbase.util.system.GATADevice;

/**
 * 设备信息填充类
 */

public class EventEnricher {

    /**
     * 填充设备信息
     *
     * @param context   应用程序上下文
     * @param eventBean 事件数据实体
     * @return 填充后的事件数据实体
     */
    public static GATAEventBean fillDeviceInfo(Context context, GATAEventBean eventBean) {
        // With a null context no device field is touched and the bean is returned unchanged.
        if (context != null) {
            eventBean.setDeviceId(GATADevice.getDeviceId(context));
            eventBean.setDeviceBrand(GATADevice.getDeviceBrand(context));
            eventBean.setMac(GATADevice.getMac(context));
            eventBean.setDeviceOs(GATADevice.getOs());
            eventBean.setDeviceResolution(GATADevice.getResolution(context));
            eventBean.setDeviceType(GATADevice.getDeviceType(context));
            eventBean.setNetworkType(GATADevice.getNetworkType(context));
            eventBean.setOperator(GATADevice.getOperator(context));
            eventBean.setPlatform("android");
            // Ad id and battery are read from static fields rather than queried, so they carry
            // whatever value was last stored there.
            eventBean.setAdId(GATADevice.adId);
            eventBean.setBattery(GATADevice.battery);
            eventBean.setRouterMac(GATADevice.getConnectedWifiMac(context));
            eventBean.setCuid(GATADevice.getCuid(context));
            eventBean.setBundleId(context.getPackageName());
            // Sensor readings are taken from AppStateManager's shared instance, as last recorded
            // there.
            eventBean.setMagnetometer(AppStateManager.getInstance().magnetometer);
            eventBean.setAccelerometer(AppStateManager.getInstance().accelerometer);
            eventBean.setGyroscope(AppStateManager.getInstance().gyroscope);
            eventBean.setVolume(GATADevice.getVolume(context));
            eventBean.setBrightness(GATADevice.getBrightness(context));
            eventBean.setFreeRAM(GATADevice.getFreeRAM(context));
            eventBean.setFreeDisk(GATADevice.getFreeDisk());
            eventBean.setTotalRAM(GATADevice.getTotalRAM(context));
            eventBean.setTotalDisk(GATADevice.getTotalDisk());
            eventBean.setKeyboard(GATADevice.getKeyboard(context));
            eventBean.setSystemUptime(GATADevice.getSystemUptime());
            eventBean.setCapabilities(GATADevice.getCapabilities(context));
        }
        return eventBean;
    }

    /**
     * 填充玩家信息
     *
     * @param context   应用程序上下文
     * @param eventBean 事件数据实体
     * @return 填充后的事件数据实体
     */
    public static GATAEventBean fillUserInfo(Context context, GATAEventBean eventBean) {
        // The context argument is not used; the user comes from GATAUserManager's shared instance.
        GATAUserBean userBean = GATAUserManager.getInstance().getUser();
        if (userBean != null) {
            eventBean.setGaeaId(userBean.getGaeaId());
            eventBean.setSoleId(userBean.getSoleId());
            eventBean.setAccountId(userBean.getAccountId());
            eventBean.setServerId(userBean.getServerId());
            eventBean.setLevelId(userBean.getLevelId());
            // The session id is set only when a user exists, so without a user the event's session
            // is left as it was.
            eventBean.setSession(SessionIdManager.getInstance().getSessionId());
        }
        return eventBean;
    }

    /**
     * 填充应用信息
     *
     * @param context   应用程序上下文
     * @param eventBean 事件数据实体
     * @return 填充后的事件数据实体
     */
    public static GATAEventBean fillAppInfo(Context context, GATAEventBean eventBean) {
        // A null context leaves app id, channel, version and tag unchanged.
        if (context != null) {
            eventBean.setAppId(GATAGameInfo.getAppId(context));
            eventBean.setChannel(GATAGameInfo.getChannel(context));
            eventBean.setAppVersion(GATAGameInfo.getVersionName(context));
            eventBean.setTag1(GATAGameInfo.getTag(context));
        }
        return eventBean;
    }

}

/*
 * Builds and submits a type-0 device event on a ThreadPool worker, filling in language, IMEI,
 * Android ID, root and emulator flags, the user agent and a first-open flag. The user agent is
 * looked up once on the calling thread and kept in a static field shared by all instances. Every
 * exception, whether in scheduling or in the background work, is only logged.
 */
package com.quadatix.android.gatasdkbase.event;

import android.content.Context;

import com.quadatix.android.gatasdkbase.GATAConstant;
import com.quadatix.android.gatasdkbase.bean.GATAEventBean;
import com.quadatix.android.gatasdkbase.util.GATALog;
import com.quadatix.android.gatasdkbase.util.PrefsUtil;
import com.quadatix.android.gatasdkbase.util.StringUtil;
import com.quadatix.android.gatasdkbase.util.ThreadPool;
import com.quadatix.android.gatasdkbase.util.system.DeviceInitializer;
import com.quadatix.android.gatasdkbase.util.system.EmulatorChecker;
import com.quadatix.android.gatasdkbase.util.system.GATADevice;
import com.quadatix.android.gatasdkbase.util.system.RootChecker;
import com.quadatix.android.gatasdkbase.util.system.cache.EventCache;

/**
 * Class: 使用设备信息上报事件<br>
 * Description: 作用与GATA服务器使用设备信息通信机制。<br>
 * 定义不同的事件带有相应的时间参数，用于调用相应的事件，同时添加到待上传的事件队列中 。<br>
 */

public class DeviceInfoEvent extends EventBase {
    /**
     * Cached after the first lookup and reused by every later report from any instance.
     */
    private static String userAgent = null;

    public DeviceInfoEvent() {
    }

    public void reportDeviceInfo(final Context context) {
        if (userAgent == null) {
            userAgent = GATADevice.getUserAgent(context);
        }

        try {
            // The work runs off the calling thread, so the lifecycle start that triggers it is not
            // held up by device initialisation.
            ThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        DeviceInitializer.init(context);
                        GATAEventBean e = DeviceInfoEvent.this.createEvent(context, 0);
                        // An empty stored flag marks the first open: the event gets YES and YES is
                        // saved, so later reports get NO.
                        if (StringUtil.isEmpty(PrefsUtil.getFirstOpen(context))) {
                            e.setFirstOpen(GATAConstant.GATAFirstOpen.YES.getFlag());
                            PrefsUtil.saveFirstOpen(context, GATAConstant.GATAFirstOpen.YES.getFlag());
                        } else {
                            e.setFirstOpen(GATAConstant.GATAFirstOpen.NO.getFlag());
                        }

                        e.setLanguage(GATADevice.getSystemLanguage(context));//保存语言信息
                        e.setImei(GATADevice.getImei(context));
                        e.setAndroidId(GATADevice.getAndroidID(context));
                        EventCache.getInstance(context).fillEvent(e);
                        // Root and emulator checks are encoded as the strings "1" or "0".
                        e.setIsRoot(RootChecker.isRooted() ? "1" : "0");
                        e.setIsEmulator(EmulatorChecker.isEmulator(context) ? "1" : "0");
                        e.setUserAgent(DeviceInfoEvent.userAgent);

                        DeviceInfoEvent.this.submitEvent(context, e, 0);//执行相应的上传调度操作
                    } catch (Exception ex) {
                        GATALog.logException(ex);
                    }
                }
            });
        } catch (Exception ex) {
            GATALog.logException(ex);
        }

    }
}

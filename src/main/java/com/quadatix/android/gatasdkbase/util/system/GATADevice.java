/*
 * Gathers the device and install facts that events carry, mostly read fresh from system services
 * on each call. Three install ids are random UUIDs stored through PrefsUtil the first time they
 * are asked for and read back from there afterwards; their getters are synchronized on the class
 * so two threads cannot both create one. The two collection flags gate the hardware ids, which
 * then come back as empty strings rather than null.
 */
package com.quadatix.android.gatasdkbase.util.system;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import com.quadatix.android.gatasdkbase.util.PrefsUtil;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/**
 * The device as the events report it. The device ids (IMEI) and MAC addresses stay empty unless
 * device info collection is on, the Android id unless its collection is on. The device id, sole
 * id and cuid are made for this install on first use and kept in the preferences.
 */
public class GATADevice {
    /**
     * Both flags start on; when off, the gated getters return "" without touching any system
     * service.
     */
    public static boolean collectDeviceInfo = true;
    public static boolean collectAndroidID = true;
    /**
     * The advertising id, read by DeviceInitializer.
     */
    public static String adId;
    /**
     * The battery level in percent, kept by SystemMonitor.
     */
    public static int battery;

    /**
     * Features in the order of their bits in getCapabilities.
     */
    private static final String[] FEATURES = {PackageManager.FEATURE_TELEPHONY, PackageManager.FEATURE_CAMERA,
            PackageManager.FEATURE_LOCATION_GPS, PackageManager.FEATURE_BLUETOOTH, PackageManager.FEATURE_NFC,
            PackageManager.FEATURE_WIFI};

    /**
     * Reads the preference, stores a new UUID when it is null, then reads again, so the caller
     * gets what the preferences hold and every later call returns the same id.
     */
    public static synchronized String getDeviceId(Context context) {
        if (PrefsUtil.getDeviceId(context) == null) {
            PrefsUtil.saveDeviceId(context, UUID.randomUUID().toString());
        }
        return PrefsUtil.getDeviceId(context);
    }

    /**
     * Same create-once pattern as getDeviceId, through PrefsUtil's sole id methods.
     */
    public static synchronized String getSoleId(Context context) {
        if (PrefsUtil.getSoleId(context) == null) {
            PrefsUtil.saveSoleId(context, UUID.randomUUID().toString());
        }
        return PrefsUtil.getSoleId(context);
    }

    public static synchronized String getCuid(Context context) {
        if (PrefsUtil.getCuid(context) == null) {
            PrefsUtil.saveCuid(context, UUID.randomUUID().toString());
        }
        return PrefsUtil.getCuid(context);
    }

    public static String getImei(Context context) {
        if (!collectDeviceInfo) {
            return "";
        }
        // Without phone-state permission the platform throws SecurityException, reported here as
        // an empty string.
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getAndroidID(Context context) {
        return collectAndroidID ? Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) : "";
    }

    public static String getMac(Context context) {
        return collectDeviceInfo ? wifi(context).getMacAddress() : "";
    }

    /**
     * The MAC of the Wi-Fi access point the device is on.
     */
    public static String getConnectedWifiMac(Context context) {
        return collectDeviceInfo ? wifi(context).getBSSID() : "";
    }

    /**
     * Uses the application context, so passing an activity does not tie the Wi-Fi manager to it.
     */
    private static WifiInfo wifi(Context context) {
        return ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
    }

    /**
     * The first IPv4 address of the device that is not a loopback one.
     */
    public static String getIp(Context context) {
        try {
            // Interfaces and addresses are walked in the order the system lists them, so with
            // Wi-Fi and mobile data both up the answer depends on that order; IPv6 addresses are
            // skipped.
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(face.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including a null enumeration on a device without interfaces, gives an
            // empty string, as does finding no address.
            return "";
        }
        return "";
    }

    public static String getDeviceBrand(Context context) {
        return Build.BRAND;
    }

    public static String getDeviceType(Context context) {
        return Build.MODEL;
    }

    public static String getOs() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public static String getResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Pixels in the current orientation, width first, for example 1080*2340 in portrait.
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    public static String getNetworkType(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // An active network that is not yet connected counts as NONE; otherwise the platform's
        // type name, such as WIFI or MOBILE.
        return info == null || !info.isConnected() ? "NONE" : info.getTypeName();
    }

    public static String getOperator(Context context) {
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
    }

    public static String getSystemLanguage(Context context) {
        return context.getResources().getConfiguration().locale.toString();
    }

    public static String getUserAgent(Context context) {
        return WebSettings.getDefaultUserAgent(context);
    }

    public static String getVolume(Context context) {
        return String.valueOf(((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    public static String getBrightness(Context context) {
        // The stored brightness setting, or 0 when the setting cannot be read.
        return String.valueOf(Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));
    }

    public static String getFreeRAM(Context context) {
        // RAM values are bytes, filled by the activity manager into a fresh MemoryInfo on each
        // call.
        return String.valueOf(memory(context).availMem);
    }

    public static String getTotalRAM(Context context) {
        return String.valueOf(memory(context).totalMem);
    }

    private static ActivityManager.MemoryInfo memory(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }

    public static String getFreeDisk() {
        // Bytes of the data partition, where apps keep their files.
        return String.valueOf(new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes());
    }

    public static String getTotalDisk() {
        return String.valueOf(new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes());
    }

    public static String getKeyboard(Context context) {
        // The Configuration keyboard constant as a number, not a name.
        return String.valueOf(context.getResources().getConfiguration().keyboard);
    }

    public static long getSystemUptime() {
        // Milliseconds since boot, deep sleep included.
        return SystemClock.elapsedRealtime();
    }

    /**
     * A bit for each of FEATURES the device has.
     */
    public static int getCapabilities(Context context) {
        // Bit i stands for FEATURES[i]: a device with only telephony, camera and Wi-Fi gives 1 + 2
        // + 32 = 35.
        int capabilities = 0;
        for (int i = 0; i < FEATURES.length; i++) {
            if (context.getPackageManager().hasSystemFeature(FEATURES[i])) {
                capabilities |= 1 << i;
            }
        }
        return capabilities;
    }
}

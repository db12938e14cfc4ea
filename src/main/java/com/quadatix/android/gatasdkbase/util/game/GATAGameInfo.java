package com.quadatix.android.gatasdkbase.util.game;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The game as the events report it: app id, channel and tag from the manifest's meta-data
 * GATA_APP_ID, GATA_CHANNEL and GATA_TAG (null when absent), and the app's version name.
 */
public class GATAGameInfo {

    public static String getAppId(Context context) {
        return metaData(context, "GATA_APP_ID");
    }

    public static String getChannel(Context context) {
        return metaData(context, "GATA_CHANNEL");
    }

    public static String getTag(Context context) {
        return metaData(context, "GATA_TAG");
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static String metaData(Context context, String key) {
        try {
            Bundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return bundle == null || bundle.get(key) == null ? null : String.valueOf(bundle.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

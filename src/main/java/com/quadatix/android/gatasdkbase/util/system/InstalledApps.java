package com.quadatix.android.gatasdkbase.util.system;

import android.content.Context;
import android.content.pm.PackageInfo;

import org.json.JSONArray;

public class InstalledApps {

    /**
     * The package names of the installed apps, as a JSON array.
     */
    public static String getAppList(Context context) {
        JSONArray list = new JSONArray();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            list.put(info.packageName);
        }
        return list.toString();
    }
}

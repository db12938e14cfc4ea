/*
 * Stand-in for the ad-tracking SDK (GDT action) (stubs/): init keeps the action set's id and
 * logAction writes each action to the log under the tag GDTAction.
 */
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

public class GDTAction {
    private static String actionSetId;

    public static void init(Context context, String userActionSetId, String appSecretKey) {
        actionSetId = userActionSetId;
    }

    public static void logAction(String action) {
        Log.d("GDTAction", actionSetId + " " + action);
    }
}

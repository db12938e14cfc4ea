/*
 * Looks up the SDK's resources by name in the app's package.
 */
package com.zk.xg.ysdk.res;

import android.content.Context;

/**
 * Resources are found by name at run time in the app's own package, so the SDK's resources must be
 * merged into the app under these names.
 */
public class UIManager {

    public static int getLayout(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getID(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getStyle(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    public static int getDrawable(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    /** The colour's value, not its id. */
    public static int getColor(Context context, String name) {
        return context.getResources().getColor(getIdentifier(context, name, "color"));
    }

    private static int getIdentifier(Context context, String name, String type) {
        // getIdentifier returns 0 when no resource of that name and type exists; in getColor that
        // 0 then makes the resource lookup throw.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}

/*
 * getIdentifier returns 0 when no string resource of that name exists in the app's package.
 */
package com.pelvero.utils;

import android.content.Context;

public class ResourceUtils {

	public static int getStringId(Context context, String name) {
		return context.getResources().getIdentifier(name, "string", context.getPackageName());
	}
}

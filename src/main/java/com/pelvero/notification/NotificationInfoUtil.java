/*
 * Lazily opens one private preferences store and wraps two stored values: the count of scheduled
 * notification ids and the flag that scheduling has happened. Each setter and clean() commits
 * synchronously.
 */
package com.pelvero.notification;

import android.content.Context;
import android.content.SharedPreferences;

public class NotificationInfoUtil implements NotificationConfig {
	private static SharedPreferences sp = null;
	private static NotificationInfoUtil sInstance = null;
	
	/**
	 * Only the first call's context is used; later calls return the same instance. The instance
	 * methods need this to run first, because sp starts null.
	 */
	public static NotificationInfoUtil initSP(Context context) {
		if (sInstance == null) {
			sInstance = new NotificationInfoUtil();
			sp = context.getSharedPreferences(NotificationConfig.NOTIFICATION_PREFERENCES,  Context.MODE_PRIVATE);
		}
		return sInstance;
	}
	
	public void setNotificationSum(int notificationSum) {
		sp.edit().putInt(NOTIFICATION_SUM, notificationSum).commit();
    }
	
	public int getNotificationSum() {
		return sp.getInt(NOTIFICATION_SUM, 0);
    }
	
	public void setNotificationFlag(boolean flag) {
		sp.edit().putBoolean(NOTIFICATION_FLAG, flag).commit();
    }
	
	public boolean getNotificationFlag() {
		return sp.getBoolean(NOTIFICATION_FLAG, false);
    }
	
	public void clean() {
		sp.edit().clear().commit();
	}
}

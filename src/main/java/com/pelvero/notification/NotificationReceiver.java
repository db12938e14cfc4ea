/*
 * Handles the alarm broadcasts that PushNotificationCenter.pushNotification builds. It reads the
 * extras and posts a notification that opens the named activity. For the daily and weekly kinds it
 * also schedules the next alarm one or seven days after the previous trigger time. The once kind,
 * and any unrecognized ordinal, is shown but not rescheduled.
 */
package com.pelvero.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.pelvero.utils.LogUtil;

public class NotificationReceiver extends BroadcastReceiver implements NotificationConfig {
	@Override
	public void onReceive(Context context, Intent intent) {
		
		String mainActivityPath = intent.getStringExtra(NotificationConfig.MAIN_ACTIVITY_PATH);
		// Missing extras default to id 0, trigger time 0 and ordinal 0, which is kIntervalDay.
		int id  				= intent.getIntExtra(NotificationConfig.NOTIFICATION_ID, 0);
		String title 			= intent.getStringExtra(NotificationConfig.NOTIFICATION_TITLE);
		String content 			= intent.getStringExtra(NotificationConfig.NOTIFICATION_CONTENT);
		long triggerTime 		= intent.getLongExtra(NotificationConfig.NOTIFICATION_TRIGGER_TIME, 0);
		int intervalType 		= intent.getIntExtra(NotificationConfig.NOTIFICATION_INTERVAL_TYPE, 0);
		LogUtil.i("onReceive %d %s %s", id, title, content);
		showNotification(context, mainActivityPath, id, title, content);
		if (intervalType == NotificationConfig.IntervalType.kIntervalDay.ordinal()) {
			// Adds to the stored trigger time rather than the current time, so the clock time
			// stays fixed; an alarm due at 20:00 that runs late still gets 20:00 the next day.
			// Reusing the id reuses its request code, so the new alarm takes that id's slot.
			PushNotificationCenter.pushNotification(context, mainActivityPath, id, title, content, triggerTime + 1 * 24 * 60 * 60 * 1000, 
					NotificationConfig.IntervalType.kIntervalDay);
		} else if (intervalType == NotificationConfig.IntervalType.kIntervalWeek.ordinal()) {
			PushNotificationCenter.pushNotification(context, mainActivityPath, id, title, content, triggerTime + 7 * 24 * 60 * 60 * 1000, 
					NotificationConfig.IntervalType.kIntervalWeek);
		} 
    }
	
	public void showNotification(Context context, String mainActivityPath, int id, String title, String content) {
		Class c = null;
		try {
			// Uses a fixed activity class when no path is passed. If the class cannot be loaded,
			// nothing is shown.
			c = Class.forName(mainActivityPath == null || mainActivityPath == "" ? "com.gaea.hjsdk.MainActivity" : mainActivityPath);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			return;
		}
		Intent intent = new Intent(context, c); 
		// Request code 0 and FLAG_UPDATE_CURRENT make every posted notification share one content
		// PendingIntent.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        String gameName = "圣墟";
		ApplicationInfo appInfo = context.getApplicationInfo();
		try {
		    // The application label replaces the built-in fallback name as the ticker text. A
		    // lookup failure keeps the fallback.
		    gameName = context.getResources().getString(appInfo.labelRes);
		} catch (Exception e) {
		    e.printStackTrace();
		}
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        Notification mNotification = builder.setTicker(gameName).setContentTitle(title).setContentText(content)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                .setAutoCancel(true)
                .setSmallIcon(appInfo.icon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), appInfo.icon))
                .setContentIntent(pendingIntent)
                .build();

		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Posting with the shared tag and the schedule id replaces any notification already shown
		// with that id.
		notificationManager.notify(NotificationConfig.NOTIFICATION_TAG, id, mNotification);
	}
}

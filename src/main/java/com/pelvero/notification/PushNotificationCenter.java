/*
 * Collects notification requests from the game and gives each an id from 1 upward. On active(), it
 * hands the queued requests to AlarmManager as broadcasts that NotificationReceiver handles. The
 * persisted flag and id count record that scheduling happened, so later add calls are ignored and
 * removeAll can cancel ids 1 through that count. initContext must run before any other method,
 * because the static fields it sets start null.
 */
package com.pelvero.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.pelvero.utils.LogUtil;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PushNotificationCenter implements NotificationConfig {
	private static String	sMainActivityPath;
	private static Context	sContext;
	/**
	 * Counter of ids handed out since the last active(). It also becomes the count that removeAll
	 * reads back.
	 */
	private static int notificationId = 0;
	private static NotificationInfoUtil notificationInfoUtil; 
	private static ArrayList <NotificationEntity> notificationList;
	/**
	 * Set by removeAll; nothing in this class resets it.
	 */
	private static boolean sHaveRemoveAll = false;

	public static void initContext (Context context) {
		sContext = context;
		sMainActivityPath = context.getClass().getName();
		// 把shareParference初始化；
		notificationInfoUtil = NotificationInfoUtil.initSP(context);
		notificationList = new ArrayList <NotificationEntity>();
	}
	
	public static boolean haveRemoveAll() {
		return sHaveRemoveAll;
	}
	
	/**
	 * A non-empty weekDays such as "1,3" yields one weekly entry per listed day, counting Sunday
	 * as 0. Otherwise a single daily entry is made. time must read HH:mm:ss. Nothing is queued
	 * once the persisted flag is set.
	 */
	public static void addLocalNotificationAtNextTime (String time, String title, String content, String weekDays) {
		// 已经激活，不再入队了；
		if (!notificationInfoUtil.getNotificationFlag()) {
			if (weekDays != null && !weekDays.equals("")) {
				String [] weekList = weekDays.split(",");
				for (String day : weekList) {
					NotificationEntity notificationEntity = new NotificationEntity();
					notificationEntity.setNotificationId(++notificationId);
					notificationEntity.setTitle(title);
					notificationEntity.setContent(content);
					notificationEntity.setTriggerTime(TimeUtil.weekDay2milliSecond(time, day));
					notificationEntity.setIntervalType(IntervalType.kIntervalWeek);
					notificationList.add(notificationEntity);
				}
			} else { // 不区分哪天星期几；
				NotificationEntity notificationEntity = new NotificationEntity();
				notificationEntity.setNotificationId(++notificationId);
				notificationEntity.setTitle(title);
				notificationEntity.setContent(content);
				notificationEntity.setTriggerTime(TimeUtil.time2milliSecond(time, IntervalType.kIntervalDay));
				notificationEntity.setIntervalType(IntervalType.kIntervalDay);
				notificationList.add(notificationEntity);
			}
		}
	}
	
	public static void addLocalNotificationSinceTime (int secondsLater, String title, String content) {
		// 已经激活，不再入队了；
		if (!notificationInfoUtil.getNotificationFlag()) {
			NotificationEntity notificationEntity = new NotificationEntity();
			notificationEntity.setNotificationId(++notificationId);
			notificationEntity.setTitle(title);
			notificationEntity.setContent(content);
			// The long multiplier keeps large second counts from overflowing int; 90 seconds
			// becomes now plus 90000 ms, fired once.
			notificationEntity.setTriggerTime(System.currentTimeMillis() + secondsLater * 1000L);
			notificationEntity.setIntervalType(IntervalType.kIntervalOnce);
			notificationList.add(notificationEntity);
		}
	}
	
	public static void setInvalidNotificationTimeInterval(String st, String et) {
	}
	
	public static void active() {
		// The flag and id count are committed before any alarm is set. The queue and counter reset
		// afterwards even when nothing was scheduled.
		if (notificationId > 0 && !notificationInfoUtil.getNotificationFlag()) {
			notificationInfoUtil.setNotificationFlag(true);
			notificationInfoUtil.setNotificationSum(notificationId);
			for (NotificationEntity notificationEntity : notificationList) {
				pushNotification(sContext, sMainActivityPath, notificationEntity.getNotificationId(), 
						notificationEntity.getTitle(), notificationEntity.getContent(), notificationEntity.getTriggerTime(), 
						notificationEntity.getIntervalType());
			}
		}
		
		notificationList.clear();
		notificationId = 0;
	}
	
	// 本地的通知全部移除；
	public static void removeAll() {
		int notificationSum = notificationInfoUtil.getNotificationSum();
		if (notificationSum > 0 && notificationInfoUtil.getNotificationFlag()) {
			// Ids are treated as contiguous from 1, because the counter restarts at 0 after each
			// active().
			for (int id = 1; id <= notificationSum; ++id) {
				stopNotification(sContext, id);
			}
		}
		// Clearing the store also drops the flag, so add calls queue entries again.
		notificationInfoUtil.clean();

		sHaveRemoveAll = true;
	}
	
	public static void pushNotification(Context context, String mainActivityPath, int id, String title, String content, long triggerTime, IntervalType intervalType) {
		Intent intent = new Intent("com.pelvero.notification.BROADCAST");
		intent.putExtra(NotificationConfig.MAIN_ACTIVITY_PATH, mainActivityPath);
 		intent.putExtra(NotificationConfig.NOTIFICATION_ID, id);
 		intent.putExtra(NotificationConfig.NOTIFICATION_TITLE, title);
 		intent.putExtra(NotificationConfig.NOTIFICATION_CONTENT, content);
 		intent.putExtra(NotificationConfig.NOTIFICATION_TRIGGER_TIME, triggerTime);
 		intent.putExtra(NotificationConfig.NOTIFICATION_INTERVAL_TYPE, intervalType.ordinal());
 		// The id doubles as the request code, so each id owns one alarm, and scheduling the same
 		// id again replaces its earlier alarm.
 		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
 		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // From API 23 the alarm is exact and may fire in idle mode. From API 19 it is exact. On
        // older versions plain set is used, which the system may defer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
        }

        LogUtil.i("pushNotification %d %s %s %s %d", id, title, content, TimeUtil.millisecond2TimeString(triggerTime), intervalType.ordinal());
    }

    private static void stopNotification(Context context, int id)  {
        Intent intent = new Intent("com.pelvero.notification.BROADCAST");
        // Rebuilds a PendingIntent that matches the scheduled one by action and request code.
        // Extras are not part of the match, so cancel removes that id's alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        try {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
            LogUtil.i("stopNotification %d", id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendMessage(int code, String msg) {
        try {
            JSONObject data = new JSONObject();
            data.put("code", code);
            data.put("msg", msg);
            // Sends {"code":…,"msg":…} as a JSON string to the OnPushNotificationCallback method
            // of Unity's GameManager object.
            UnityPlayer.UnitySendMessage("GameManager", "OnPushNotificationCallback", data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}

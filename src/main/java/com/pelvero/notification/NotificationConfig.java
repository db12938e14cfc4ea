/*
 * Shared key names and codes for the local notification scheduler: the preference file and
 * intent-extra keys, the tag used when posting notifications, and the repeat kinds. Implementing
 * classes read these constants without qualifying them.
 */
package com.pelvero.notification;

public interface NotificationConfig {
	
	// NOTIFICATION_SUM:		通知总数；
	// NOTIFICATION_FLAG：		通知是否已经添加标志位；
	// NOTIFICATION_TAG:		显示通知时使用的Tag标记；
	public static final String NOTIFICATION_TAG 		= "notification_shengxu";
	public static final String NOTIFICATION_SUM 		= "notification_sum";
	public static final String NOTIFICATION_FLAG 		= "notification_flag";
	
	public static final String NOTIFICATION_PREFERENCES = "notification_preferences";
	public static final String MAIN_ACTIVITY_PATH		= "main_activity_path";
	public static final String NOTIFICATION_ID 			= "notification_id";
	public static final String NOTIFICATION_CONTENT 	= "notification_content";
	public static final String NOTIFICATION_TITLE		= "notification_title";
	public static final String NOTIFICATION_INTERVAL_TYPE = "notification_interval_type";
	public static final String NOTIFICATION_TRIGGER_TIME  = "notification_trigger_time";

    /**
     * Repeat kind of a scheduled notification. Its ordinal() travels as an int intent extra, so
     * reordering these constants changes what alarms already scheduled mean when they are
     * received.
     */
    enum IntervalType {
        kIntervalDay,
        kIntervalWeek,
        kIntervalOnce,
    }
    
    public static final int ENTER_BACKGROUND 	= 1;
    public static final int ENTER_FOREGROUND 	= 2;
    public static final int BEFORE_QUIT 		= 3;
}

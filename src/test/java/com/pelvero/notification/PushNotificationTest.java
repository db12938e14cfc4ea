/*
 * Checks the local notification flow. Notifications added through PushNotificationCenter are only
 * queued until active() schedules them with AlarmManager. The broadcast receiver shows each fired
 * alarm and re-arms daily and weekly ones, and TimeUtil computes the next trigger times. setUp
 * binds the center to the application and empties the store NotificationInfoUtil keeps, so the
 * flags and sums asserted start from nothing in each test.
 */
package com.pelvero.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    /**
     * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private Application app;
    private AlarmManager alarms;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        PushNotificationCenter.initContext(app);
        // initSP returns the store bound to the app, and clean() empties it so getNotificationSum
        // later counts only this test's alarms.
        NotificationInfoUtil.initSP(app).clean();
    }

    private List<ScheduledAlarm> scheduled() {
        return shadowOf(alarms).getScheduledAlarms();
    }

    @Test
    public void schedulesEachKindOnActivateAndRemovesAll() {
        long before = System.currentTimeMillis();
        PushNotificationCenter.addLocalNotificationAtNextTime("08:30:00", "daily", "d", "");
        PushNotificationCenter.addLocalNotificationAtNextTime("21:00:00", "weekly", "w", "1,5");
        PushNotificationCenter.addLocalNotificationSinceTime(60, "once", "o");
        // Adding only queues; no alarm exists before active().
        assertTrue(scheduled().isEmpty());

        PushNotificationCenter.active();
        List<ScheduledAlarm> list = scheduled();
        // Three calls yield four alarms, so the weekly entry, with weekdays 1 and 5, accounts for
        // two of them.
        assertEquals(4, list.size());
        for (ScheduledAlarm alarm : list) {
            long at = alarm.getTriggerAtMs();
            // Each trigger lies in the future and no more than seven days ahead, the farthest a
            // weekday alarm can be.
            assertTrue(at > before && at <= before + 7 * DAY);
        }
        // Picks the alarm nearest to now plus 60 s, which is the one-off; the next line's upper
        // bound allows for the time the calls took.
        long once = alarmAt(list, 60 * 1000L + before);
        assertTrue(once >= before + 60 * 1000L && once < System.currentTimeMillis() + 61 * 1000L);
        assertTrue(NotificationInfoUtil.initSP(app).getNotificationFlag());
        // The sum counts alarms (4), not add calls (3).
        assertEquals(4, NotificationInfoUtil.initSP(app).getNotificationSum());

        // once active, nothing more is queued
        PushNotificationCenter.addLocalNotificationSinceTime(5, "late", "l");
        PushNotificationCenter.active();
        // A second active() neither schedules the late entry nor duplicates the four alarms
        // already set.
        assertEquals(4, scheduled().size());

        PushNotificationCenter.removeAll();
        assertTrue(scheduled().isEmpty());
        // removeAll cancels every alarm, sets the state haveRemoveAll reports and clears the
        // stored notification flag.
        assertTrue(PushNotificationCenter.haveRemoveAll());
        assertFalse(NotificationInfoUtil.initSP(app).getNotificationFlag());
    }

    /**
     * Returns the trigger time closest to near. Starting best at 0 works because any real trigger
     * time is far closer to near than the epoch is.
     */
    private static long alarmAt(List<ScheduledAlarm> list, long near) {
        long best = 0;
        for (ScheduledAlarm alarm : list) {
            if (Math.abs(alarm.getTriggerAtMs() - near) < Math.abs(best - near)) {
                best = alarm.getTriggerAtMs();
            }
        }
        return best;
    }

    @Test
    public void receiverShowsAndReschedulesDailyAndWeekly() {
        // the alarm's broadcast reaches the receiver the manifest declares
        long t = 1_800_000_000_000L;
        // A fixed t makes the rescheduled times exact: t + DAY and t + 7 * DAY.
        app.sendBroadcast(received(1, "day", t, NotificationConfig.IntervalType.kIntervalDay));
        app.sendBroadcast(received(2, "week", t, NotificationConfig.IntervalType.kIntervalWeek));
        app.sendBroadcast(received(3, "once", t, NotificationConfig.IntervalType.kIntervalOnce));
        // Broadcasts are delivered on the main looper, so it must be idled before the
        // notifications and alarms exist.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        // Each intent has its own id, so all three notifications stay shown and none replaces
        // another.
        assertEquals(3, shown.size());
        java.util.Set<String> titles = new java.util.HashSet<>();
        for (Notification n : shown) {
            titles.add(shadowOf(n).getContentTitle().toString());
        }
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("day", "week", "once")), titles);

        List<ScheduledAlarm> list = scheduled();
        // Only the daily and weekly alarms are re-armed; the one-off is shown once and not
        // rescheduled.
        assertEquals(2, list.size());
        long[] at = {list.get(0).getTriggerAtMs(), list.get(1).getTriggerAtMs()};
        java.util.Arrays.sort(at);
        assertEquals(t + DAY, at[0]);
        assertEquals(t + 7 * DAY, at[1]);
    }

    /**
     * Builds the intent a scheduled alarm would fire. The interval type goes in as its enum
     * ordinal, so the receiver must map it back by ordinal.
     */
    private Intent received(int id, String title, long time, NotificationConfig.IntervalType type) {
        Intent intent = new Intent("com.pelvero.notification.BROADCAST");
        intent.putExtra(NotificationConfig.MAIN_ACTIVITY_PATH, android.app.Activity.class.getName());
        intent.putExtra(NotificationConfig.NOTIFICATION_ID, id);
        intent.putExtra(NotificationConfig.NOTIFICATION_TITLE, title);
        intent.putExtra(NotificationConfig.NOTIFICATION_CONTENT, title + " content");
        intent.putExtra(NotificationConfig.NOTIFICATION_TRIGGER_TIME, time);
        intent.putExtra(NotificationConfig.NOTIFICATION_INTERVAL_TYPE, type.ordinal());
        return intent;
    }

    @Test
    public void timeUtilFindsTheNextTimeOfDayAndWeekday() {
        Calendar now = Calendar.getInstance();
        Calendar past = (Calendar) now.clone();
        past.add(Calendar.MINUTE, -5);
        // A time of day five minutes ago has already passed today, so its next daily occurrence is
        // tomorrow, just under a day away.
        String pastTime = String.format("%02d:%02d:%02d", past.get(Calendar.HOUR_OF_DAY), past.get(Calendar.MINUTE), past.get(Calendar.SECOND));
        long daily = TimeUtil.time2milliSecond(pastTime, NotificationConfig.IntervalType.kIntervalDay);
        long weekly = TimeUtil.time2milliSecond(pastTime, NotificationConfig.IntervalType.kIntervalWeek);
        // For a time already past today, the daily result is tomorrow and the weekly one is seven
        // days from today, so they differ by exactly six days.
        assertEquals(DAY * 6, weekly - daily);
        assertTrue(daily > now.getTimeInMillis() && daily <= now.getTimeInMillis() + DAY);

        // Calendar numbers Sunday as 1, so subtracting 1 gives 0 for Sunday through 6 for
        // Saturday, the form weekDay2milliSecond takes.
        int today = now.get(Calendar.DAY_OF_WEEK) - 1;
        // Offsets 1 to 6 skip today, where noon may already be past. For example, on a Wednesday
        // (3), offset 5 gives (3 + 5) % 7 = 1, Monday, which must resolve to the coming Monday at
        // 12:00.
        for (int offset = 1; offset < 7; offset++) {
            int day = (today + offset) % 7;
            long at = TimeUtil.weekDay2milliSecond("12:00:00", String.valueOf(day));
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(at);
            assertEquals(day, c.get(Calendar.DAY_OF_WEEK) - 1);
            assertEquals(12, c.get(Calendar.HOUR_OF_DAY));
            assertTrue(at > now.getTimeInMillis() && at < now.getTimeInMillis() + 7 * DAY);
        }
        // A weekday that is not a number yields 0 rather than an exception.
        assertEquals(0, TimeUtil.weekDay2milliSecond("12:00:00", "x"));
    }
}

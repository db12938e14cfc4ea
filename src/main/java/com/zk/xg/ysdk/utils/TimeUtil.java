/*
 * Returns the current Unix time in seconds, either as a long or as a String. It also formats the
 * current time in the GMT+8 zone at second, minute, hour or day precision.
 */
package com.zk.xg.ysdk.utils;

import android.text.format.Time;

public class TimeUtil {
    public static long unixTime() {
        // Returned unchanged only if reading the clock throws. Integer division truncates, so
        // 12999 ms gives 12 seconds.
        long now = 19970701;
        try {
            now = System.currentTimeMillis() / 1000;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("TimeUtil unixTime, " + e.getMessage());
        }
        return now;
    }

    public static String unixTimeString() {
        String now = "19970701";
        try {
            now = String.valueOf(System.currentTimeMillis() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("TimeUtil unixTime, " + e.getMessage());
        }
        return now;
    }

    public static String now() {
        // Each formatter builds a fresh Time in GMT+8, so results ignore the device time zone. now
        // uses hyphens throughout, while nowDateTime separates the date from the time with a space
        // and uses colons within the time.
        Time time = new Time("GMT+8");
        time.setToNow();
        return time.format("%Y-%m-%d-%H-%M-%S");
    }

    public static String nowDateTime() {
        Time time = new Time("GMT+8");
        time.setToNow();
        return time.format("%Y-%m-%d %H:%M:%S");
    }

    public static String nowMinute() {
        Time time = new Time("GMT+8");
        time.setToNow();
        return time.format("%Y-%m-%d-%H-%M");
    }

    public static String nowHour() {
        Time time = new Time("GMT+8");
        time.setToNow();
        return time.format("%Y-%m-%d-%H");
    }

    public static String nowDay() {
        Time time = new Time("GMT+8");
        time.setToNow();
        return time.format("%Y-%m-%d");
    }
}

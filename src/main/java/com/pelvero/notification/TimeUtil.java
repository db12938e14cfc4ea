/*
 * Turns HH:mm:ss clock times into epoch milliseconds for the next daily or weekly trigger, using
 * the device's default time zone. It also formats milliseconds for logging. Weekly times are built
 * from today's date at that clock time, shifted by whole days.
 */
package com.pelvero.notification;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil implements NotificationConfig{
	public static final String DAY_FORMAT 		= "yyyy-MM-dd";
	public static final String TIME_FORMAT 		= "HH:mm:ss";
	
    /**
     * Joins today's yyyy-MM-dd with time, such as "20:00:00", and parses the pair. If that moment
     * has already passed, it adds one day for daily or seven days for any other kind. A parse
     * failure leaves 0, which is in the past, so the result is epoch plus the interval.
     */
    public static long time2milliSecond(String time, IntervalType intervalType) {
    	SimpleDateFormat day_df = new SimpleDateFormat(DAY_FORMAT);  
    	SimpleDateFormat day_time_df = new SimpleDateFormat(DAY_FORMAT + TIME_FORMAT);
    	long triggerMilliSecond = 0; 
	    try {  
	        Date triggerDate = day_time_df.parse(day_df.format(new Date()) + time);  
	        triggerMilliSecond = triggerDate.getTime();
	    } catch (ParseException e) {  
	        e.printStackTrace();
	    }
	    if (System.currentTimeMillis() >= triggerMilliSecond) { // 如果当前时间已经超过每天的那个时间点，则大于一天；
	    	if (intervalType == IntervalType.kIntervalDay) {
	    		triggerMilliSecond += 1 * 24 * 60 * 60 * 1000; 
	    	} else {
	    		triggerMilliSecond += 7 * 24 * 60 * 60 * 1000; 
	    	}
	    }
	    
	    return triggerMilliSecond;
    	
    }
    
    public static long weekDay2milliSecond(String time, String weekDay) {
    	long triggerMilliSecond = 0; 
    	try {
    		int dayWeek = Integer.parseInt(weekDay);
    		int weekToday = getDayOfWeek();
    		// With today Wednesday (3), day 5 gives today's time plus two days. Day 1 gives
    		// today's time plus seven days minus two, which is next Monday. The same day defers to
    		// time2milliSecond, which moves it a week ahead if the time has passed.
    		if (weekToday == dayWeek) { // 本周的星期几, 直接在这一周内寻找相对应的时间点；
    			triggerMilliSecond = time2milliSecond(time, IntervalType.kIntervalWeek);
    		} else if (weekToday < dayWeek) {
    			int weekLast = dayWeek - weekToday;
    			triggerMilliSecond = time2milliSecondWeek(time, false) + weekLast * 24 * 60 * 60 * 1000;
    		} else {
    			int weekLast = weekToday - dayWeek; 
    			triggerMilliSecond = time2milliSecondWeek(time, true) - weekLast * 24 * 60 * 60 * 1000;
    		}
    	} catch (Exception ex) {
    		ex.printStackTrace();
    	}
    	
    	return triggerMilliSecond;
    }
    
    public static String millisecond2TimeString(long milliSecond) {
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(milliSecond));
    }
    
    private static int getDayOfWeek() {
    	Calendar c = Calendar.getInstance(); 
    	c.setTime(new Date(System.currentTimeMillis()));
    	int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
    	// Calendar counts Sunday as 1, so the result runs from 0 for Sunday to 6 for Saturday.
    	return dayOfWeek -1;
    }
    
    /**
     * @param weekDayPast 早星期几周；true：已经过去的周；false非本周阶段；
     */
    private static long time2milliSecondWeek(String time, boolean weekDayPast) {
    	SimpleDateFormat day_df = new SimpleDateFormat(DAY_FORMAT);  
    	SimpleDateFormat day_time_df = new SimpleDateFormat(DAY_FORMAT + TIME_FORMAT);
    	long triggerMilliSecond = 0; 
	    try {  
	        Date triggerDate = day_time_df.parse(day_df.format(new Date()) + time);  
	        triggerMilliSecond = triggerDate.getTime();
	    } catch (ParseException e) {  
	        e.printStackTrace();
	    } 
	    
	    if (weekDayPast) {
	    	triggerMilliSecond += 7 * 24 * 60 * 60 * 1000; 
	    }
	    return triggerMilliSecond;
    	
    }
}

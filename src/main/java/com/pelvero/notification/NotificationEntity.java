/*
 * Holds one local notification: its id, title, text, trigger time and repeat interval. The setters
 * store values without checks, so id and time stay 0 and the rest null until set.
 */
package com.pelvero.notification;

public class NotificationEntity implements NotificationConfig {
	private int notificationId;
	private String title;
	private String content;
	private long triggerTime;
	private IntervalType intervalType;

	public int getNotificationId() {
		return notificationId;
	}

	public void setNotificationId(int notificationId) {
		this.notificationId = notificationId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getTriggerTime() {
		return triggerTime;
	}

	public void setTriggerTime(long triggerTime) {
		this.triggerTime = triggerTime;
	}

	public IntervalType getIntervalType() {
		return intervalType;
	}

	public void setIntervalType(IntervalType intervalType) {
		this.intervalType = intervalType;
	}
}

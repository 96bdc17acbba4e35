package com.quaravia.libs.notify.manage.api;

/**
 * Notification info of a group
 *
 */
public interface NotificationData {
	boolean isOngoing();
	long getTime();
	String getText();
}

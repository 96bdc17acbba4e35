package com.quaravia.libs.notify.manage.g;

/**
 * Notification info of a group
 *
 */
public interface NotificationData {
	boolean isOngoing();
	long getTime();
	String getText();
}

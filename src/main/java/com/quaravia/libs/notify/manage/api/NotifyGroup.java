package com.quaravia.libs.notify.manage.api;

/**
 * Represents notification group.
 *
 */
public interface NotifyGroup {
	String getKey();
	NotificationData getData();
}

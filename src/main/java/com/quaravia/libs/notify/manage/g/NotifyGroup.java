package com.quaravia.libs.notify.manage.g;

/**
 * Represents notification group.
 *
 */
public interface NotifyGroup {
	String getKey();
	NotificationData getData();
}

/*
 * Handles a tap on a collected notification by firing its content intent, and falls back to
 * launching the app that posted it.
 */
package com.quaravia.libs.notify.manage.util;

import android.annotation.SuppressLint;
import android.content.Context;

import com.quaravia.libs.notify.manage.bean.NotifyItem;

/**
 * 
 * Notification filter
 *
 */
@SuppressLint("LongLogTag")
public final class NotificationFilter {
	
	private static boolean enabled;
	
	/** Handle a notification click event */
	public static boolean handleClick(Context context, NotifyItem item) {
		try {
			// The app launch runs when contentIntent is null or sending fails. Any exception, such
			// as a null item, yields false.
			boolean ret = DeviceUtil.sendPendingIntent(item.contentIntent);
			if (!ret) {
				ret = DeviceUtil.launchApp(context, item.pkg);
			}
			return ret;
		} catch (Exception e) {
			return false;
		}
	}
}

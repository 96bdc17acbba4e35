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
	public static boolean handleClick(Context context, NotifyItem i) {
		try {
			boolean ret = DeviceUtil.sendPendingIntent(i.contentIntent);
			if (!ret) {
				ret = DeviceUtil.launchApp(context, i.pkg);
			}
			return ret;
		} catch (Exception e) {
			return false;
		}
	}
}

package com.quaravia.libs.notify.manage.api;

/**
 * A registry for handle notification group and icon source
 *
 */
public final class IconHolder {
	
	public static final class Registry {
		public NotifyGroup  group;
		public IconSource icon;
	}
	
	public static Registry source;
	
	public static NotificationData getInfo() {
		return source != null ? source.group.getData() : null;
	}
	
}

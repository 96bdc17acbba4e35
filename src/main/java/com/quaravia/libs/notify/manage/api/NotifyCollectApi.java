package com.quaravia.libs.notify.manage.api;

/**
 * The hooks the host app sets for the cleaner: its settings and a source of app icons
 *
 */
public final class NotifyCollectApi {
	
	public static final class Registry {
		public NotifyCollectConfig  config;
		public IconSource icon;
	}
	
	public static Registry source;
	
	public static INotifyAdApi getAdApi() {
		return source != null ? source.config.getAdApi() : null;
	}
	
}

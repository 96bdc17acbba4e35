package com.quaravia.libs.notify.manage.api;

/**
 * The host's settings for the cleaner: the packages never collected, and its ad settings
 *
 */
public interface NotifyCollectConfig {
	String getFilterPackages();
	INotifyAdApi getAdApi();
}

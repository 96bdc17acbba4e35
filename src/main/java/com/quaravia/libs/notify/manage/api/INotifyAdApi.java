package com.quaravia.libs.notify.manage.api;

/**
 * The cleaner's interstitial (on or off, its AdMob unit id) and how long "clean all" runs, in ms
 *
 */
public interface INotifyAdApi {
	boolean isAdEnabled();
	long getCleanDuration();
	String getAdUnitId();
}

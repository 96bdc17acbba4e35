/*
 * Wraps an app list and an AppLoader.Callback as a Runnable, so posting it to a Handler delivers
 * the list to onAppsLoaded on that thread.
 */
package com.quaravia.libs.notify.manage.util;

import java.util.List;

final class DeliverAppsRunnable implements Runnable {
	
	final AppLoader appLoader;
	final AppLoader.Callback callback;
	final List apps;

	DeliverAppsRunnable(AppLoader appLoader, AppLoader.Callback callback,
			List apps) {
		this.appLoader = appLoader;
		this.callback = callback;
		this.apps = apps;
	}

	@Override
	public void run() {
		callback.onAppsLoaded(apps);
	}
}

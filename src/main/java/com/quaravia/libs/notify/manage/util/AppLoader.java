package com.quaravia.libs.notify.manage.util;

import android.content.Context;
import android.os.Handler;

import com.quaravia.libs.notify.manage.bean.AppEntry;

import java.util.List;

/**
 * Get current installed app in device
 *
 */
public final class AppLoader {
	
	/** Get the loaded result */
	public static interface Callback {
		void onAppsLoaded(List<AppEntry> apps);
	}
	
	Context context;
	Handler handler;
	public Callback listener;

	public AppLoader(Context context) {
		this.context = context;
		this.handler = new Handler();
	}
}

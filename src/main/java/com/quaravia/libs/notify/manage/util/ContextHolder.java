/*
 * Static context slots; DeviceUtil.loadAppIcon reads appContext, so it must be set first.
 */
package com.quaravia.libs.notify.manage.util;

import android.content.Context;

/**
 * Context holder
 *
 */
public final class ContextHolder {
	
	public static Context context;
	
	public static Context appContext;
	
}

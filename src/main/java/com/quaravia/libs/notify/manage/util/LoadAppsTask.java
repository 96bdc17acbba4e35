/*
 * Builds a list of launcher apps, leaving out packages already in the filter's added set and any
 * package that also handles an SMS or phone-dial intent. Each entry is marked enabled unless its
 * package is blocked. The sorted list is posted to the loader's callback through its handler,
 * which is then cleared, so a second run on the same loader delivers nothing.
 */
package com.quaravia.libs.notify.manage.util;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.quaravia.libs.notify.manage.AppFilter;
import com.quaravia.libs.notify.manage.bean.AppEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Task to load launcher apps, skipping sms and dialer apps
 *
 */
public final class LoadAppsTask implements Callable<Object> {
	
	final AppLoader appLoader;

	public LoadAppsTask(AppLoader appLoader) {
		this.appLoader = appLoader;
	}

	@Override
	public Object call() {
		List<AppEntry> apps = new ArrayList<AppEntry>();
		PackageManager pm = appLoader.context.getPackageManager();
		try {
			Intent mainIntent = new Intent(Intent.ACTION_MAIN);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			List<ResolveInfo> packages = pm.queryIntentActivities(mainIntent, 0);
			// Activities that answer this SMS view intent and the dial intent below go into one
			// list, used only to match package names.
			Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:10086"));
			List<ResolveInfo> smsResolver = new ArrayList<ResolveInfo>();
			smsResolver.addAll(pm.queryIntentActivities(smsIntent, 0));
			Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
			phoneIntent.setType("vnd.android.cursor.item/phone");
			smsResolver.addAll(pm.queryIntentActivities(phoneIntent, 0));
			if (packages != null && packages.size() > 0) {
				for (int i = 0, sz = packages.size(); i < sz; i++) {
					ResolveInfo info = packages.get(i);
					if (info != null && info.activityInfo != null && info.activityInfo.packageName != null) {
						final String pkg = info.activityInfo.packageName;
						if (!AppFilter.getInstance(appLoader.context).addedPackages.contains(pkg)) {
							boolean isSmsOrPhone = false;
							// Matching is by package name, so every launcher activity of a package
							// that also handles SMS or dialing is dropped.
							for (ResolveInfo ri : smsResolver) {
								if (ri.activityInfo != null && ri.activityInfo.packageName != null
										&& info.activityInfo.packageName.equals(ri.activityInfo.packageName)) {
									isSmsOrPhone = true;
									break;
								}
							}
							if (!isSmsOrPhone) {
								boolean set = !AppFilter.getInstance(appLoader.context).blockedPackages.contains(pkg);
								// A package with several launcher activities yields one entry per
								// activity.
								AppEntry t = new AppEntry(pkg, info.loadLabel(appLoader.context.getPackageManager()).toString(), set);
								apps.add(t);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// ITS OK TO IGNORE THIS EXCEPTION
		}
		if (appLoader.listener != null && appLoader.handler != null) {
			final AppLoader.Callback callback = appLoader.listener;
			// Sorting uses AppEntry's natural order and runs only when a result will be delivered.
			Collections.sort(apps);
			appLoader.handler.post(new DeliverAppsRunnable(appLoader, callback, apps));
			// clear the handler, no longer used
			appLoader.handler = null;
		}
		return null;
	}
}

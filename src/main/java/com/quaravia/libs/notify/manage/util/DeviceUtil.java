/*
 * Groups device helpers: app icon lookup, a shared background HandlerThread, SDK checks, cache
 * directory lookup, guarded intent and activity launches, total RAM from /proc/meminfo, and a
 * notification-listener check. The launching helpers catch exceptions and report failure as false.
 * loadAppIcon depends on ContextHolder.appContext and on any icon source registered on
 * NotifyCollectApi.
 */
package com.quaravia.libs.notify.manage.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.os.HandlerThread;
import android.provider.Settings;
import android.text.TextUtils;

import com.quaravia.libs.notify.manage.api.NotifyCollectApi;
import com.quaravia.libs.notify.manage.api.IconSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public final class DeviceUtil {
	
	private volatile static HandlerThread workerThread;
	static {
		// The thread is started once when the class loads, so getWorkerThread returns a started
		// thread whose Looper can back Handlers.
		workerThread = new HandlerThread("nc-work");
		workerThread.start();
		
	}
	
	/**
	 * Load application icon, preferring the registered icon source
	 */
	public static Bitmap loadAppIcon(String pkgName) {
		Bitmap bitmap = null;
		// A registered source wins. The package manager is asked only when there is no source or
		// the source returns null; getIcon takes no package name.
		IconSource source = NotifyCollectApi.source != null ? NotifyCollectApi.source.icon
				: null;
		if (source != null) {
			bitmap = source.getIcon();
		}
		if (bitmap == null) {
			Context context = ContextHolder.appContext;
			PackageManager pm = context.getPackageManager();
			try {
				Drawable drawable = pm.getApplicationIcon(pkgName);
				if (drawable != null) {
					// Bitmap drawables are used directly. Other drawables are rendered onto a new
					// ARGB_8888 bitmap at their intrinsic width and height.
					if (drawable instanceof BitmapDrawable) {
						bitmap = ((BitmapDrawable) drawable).getBitmap();
					} else {
						bitmap = Bitmap.createBitmap(
								drawable.getIntrinsicWidth(),
								drawable.getIntrinsicHeight(),
								Bitmap.Config.ARGB_8888);
						Canvas canvas = new Canvas(bitmap);
						drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
						drawable.draw(canvas);
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
				// ITS OK TO IGNORE THIS EXCEPTION 
			}
		}
		// The result is null when no source icon exists and the package is not installed.
		return bitmap;
	}

	/**
	 * Get the background worker thread
	 */
	public synchronized static HandlerThread getWorkerThread() {
		return workerThread;
	}
	
	/** Is support android 4.3 */
	public final static boolean supportsJellyBeanMr2() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
	}
	
	/** Is support android 5.0 */
	public final static boolean isLollipopOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	}

	/** Get cache file dir in device */
	public final static File getCacheDir(Context context) {
		File appCacheDir = null;
		// Prefers the app-specific external cache directory. The fallback builds a path like
		// <external storage>/Android/data/<pkg>/cache/, which is not created here, and the result
		// can still be null.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
			try {
				appCacheDir = context.getExternalCacheDir();
			} catch (Exception e) {
				// ITS OK TO IGNORE THIS EXCEPTION 
			}
		}
		if (appCacheDir == null) {
			String cacheDirPath = "/Android/data/" + context.getPackageName()
					+ "/cache/";
			try {
				appCacheDir = new File(Environment.getExternalStorageDirectory()
						.getPath() + cacheDirPath);
			} catch (Exception e) {
				// ITS OK TO IGNORE THIS EXCEPTION 
			}
		}
		return appCacheDir;
	}
	
	/** Close cursor quietly */
	public final static void closeCursorQuietly(Cursor cursor) {
		if (cursor != null) {
			try {
				cursor.close();
			} catch (Exception e) {
				// ITS OK TO IGNORE THIS EXCEPTION 
			}
		}
	}
	
	/**
	 * Send a pending intent
	 */
	public static boolean sendPendingIntent(PendingIntent pending) {
		boolean ret = false;
		// A null pending intent and a failed send, such as on a cancelled intent, both return
		// false.
		if (pending != null) {
			try {
				pending.send();
				ret = true;
			} catch (Exception e) {
				ret = false;
			}
		}
		return ret;
	}
	
	/** 
	 * Safely start activity, returning false instead of throwing when it fails
	 * 
	 * @param c Context, if it's not Activity instance, it will add the flag of 
	 * FLAG_ACTIVITY_NEW_TASK automatically
	 * @param intent Intent
	 */
	public static boolean startActivitySafely(Context c, Intent intent) {
		boolean ret = false;
		try {
			// A non-Activity context has no task to start into, so it needs
			// FLAG_ACTIVITY_NEW_TASK. The flag is added to the caller's own intent object.
			if (!(c instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			c.startActivity(intent);
			ret = true;
		} catch (Exception e) {
			ret = false;
		}
		return ret;
	}
	
	/**
	 * Launch an app
	 */
	public static boolean launchApp(Context context, String pkgName) {
		boolean ret = false;
		try {
			Intent intent = context.getPackageManager()
					.getLaunchIntentForPackage(pkgName);
			if (intent != null) {
				// setFlags replaces any existing flags. NEW_TASK plus CLEAR_TASK starts the app's
				// task afresh from its launcher activity, and a null launch intent returns false.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				context.startActivity(intent);
				ret = true;
			}
		} catch (Exception e) {
			ret = false;
		}
		return ret;
	}
	

	/**
	 * Caches the parsed MemTotal value and holds -1 until a read succeeds.
	 */
	private volatile static long totalMemoryKb = -1;

	/** Get total memory info in KB */
	public static long getTotalMemoryKb() {
		// The cache is used only for values of at least 10 << 10 = 10240 KB, so -1 or an
		// implausibly small value causes a re-read.
		if (totalMemoryKb >= (10 << 10)) {
			return totalMemoryKb;
		}
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader("/proc/meminfo"));
			while (true) {
				String line = reader.readLine();
				if (line == null) {
					break;
				} else if (line.startsWith("MemTotal:")) {
					// Splitting on runs of spaces turns "MemTotal:     3891244 kB" into
					// ["MemTotal:", "3891244", "kB"], so index 1 is the size in KB.
					line = line.split(" +")[1];
					totalMemoryKb = Long.valueOf(line);
					break;
				}
			}
		} catch (Exception e) {
			// ITS OK TO IGNORE THIS EXCEPTION
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (Exception e) {
				// ITS OK TO IGNORE THIS EXCEPTION
			}
		}
		// The value stays -1 if no read has ever found and parsed MemTotal.
		return totalMemoryKb;
	}
	
	public final static boolean isNotificationListenerEnabled(Context context) {
		boolean isNotificationListenerEnabled = false;
		String pkgName = context.getApplicationContext().getPackageName();
		final String flat = Settings.Secure.getString(context.getApplicationContext().getContentResolver(),
				"enabled_notification_listeners");
		// The setting is a colon-separated list of flattened component names such as pkg/.Service.
		// A match on package name alone counts, so any listener service of this app returns true.
		if (!TextUtils.isEmpty(flat)) {
			final String[] names = flat.split(":");
			for (int i = 0; i < names.length; i++) {
				final ComponentName cn = ComponentName.unflattenFromString(names[i]);
				if (cn != null) {
					if (TextUtils.equals(pkgName, cn.getPackageName())) {
						isNotificationListenerEnabled = true;
						break;
					}
				}
			}
		}
		return isNotificationListenerEnabled;
	}
}

package com.quaravia.libs.notify.manage.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.quaravia.libs.notify.manage.util.ContextHolder;
import com.quaravia.libs.notify.manage.util.DeviceUtil;

import java.io.File;

/**
 * Image Loader.
 */
public final class ImageLoader extends DiskCache {

	private static ImageLoader instance;
	/**
	 * Bitmap Loader.
	 */
	public Loader<Bitmap> bitmapLoader = new IconFileLoader();
	/**
	 * Big pictures of the notifications.
	 */
	public final ImageCache<Bitmap> bannerCache;

	private ImageLoader(final File dir) {
		super(dir);
		// Banners get their own cache in a "banner" subdirectory. Icons use the directory itself.
		bannerCache = new DiskCache(new File(dir, "banner"));
	}

	/**
	 * get instance of this Loader
	 *
	 * @return the shared loader
	 */
	public static synchronized ImageLoader getInstance() {
		// The loader is created lazily and only once. It relies on ContextHolder.context being set
		// before the first call.
		if (instance == null) {

            Context context = ContextHolder.context;
            String cachePath = null;
			String state = "unknown";
            try {
                // If the state query throws, state stays "unknown" and only the removability check
                // decides.
                state = Environment.getExternalStorageState();
            } catch (Throwable ignored) {

            }

            File toDir = null;
            // External storage is used when it is mounted or built in. Otherwise, or if it yields
            // null, the app's internal cache directory is used.
            if (Environment.MEDIA_MOUNTED.equals(state) ||
                    !Environment.isExternalStorageRemovable()) {
                toDir = DeviceUtil.getCacheDir(context);
            }
            if (toDir != null) {
                cachePath = toDir.getAbsolutePath();
            } else {
                cachePath = context.getCacheDir().getAbsolutePath();
            }

            File toSaveFile = new File(cachePath + File.separator + "icon_collection");

            // Failures to delete or create the directory are ignored, and the loader is still
            // built on this path.
            if (toSaveFile.exists() && toSaveFile.isFile()) {
                // a plain file is in the way: replace it with a directory
                try {
                    toSaveFile.delete();
                    toSaveFile.mkdirs();
                } catch (Exception ignored) {
                }
            } else if (!toSaveFile.exists()) {
                try {
                    toSaveFile.mkdirs();
                } catch (Exception ignored) {
                }
            }

			instance = new ImageLoader(toSaveFile);
		}
		return instance;
	}

	@Override
	public void clear() {
		super.clear();
		bannerCache.clear();
	}

	/**
	 * Load from the given cache, the app icon standing in when nothing is cached.
	 */
	public void load(final ImageCache<Bitmap> cache, final ImageRequest request, final ImageCallback<Bitmap> callback) {
		cache.tryGet(bitmapLoader, request, callback);
	}

	/**
	 * Load AppIcon.
	 *
	 * @param id       id
	 * @param key      key
	 * @param tag      tag
	 * @param pkg      pkg
	 * @param callback callback
	 */
	public void loadIcon(final long id, final String key, final String tag,
                         final String pkg, final ImageCallback<Bitmap> callback) {
		// Id, key and tag are concatenated, so id 7, key "g" and a null tag give "7gnull:icon".
		String finalKey = id + key + tag + ":icon";
		ImageRequest request = new ImageRequest(finalKey, pkg);
		// This uses the loader's own icon cache, not bannerCache.
		tryGet(bitmapLoader, request, callback);
	}
}

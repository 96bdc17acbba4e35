/*
 * Caches up to ten loaded values in memory under Base64-encoded keys and delivers them through
 * callbacks. On a hit, tryGet calls back at once on the calling thread. On a miss, it registers
 * the callback under the raw key and starts fetch. store caches the loader's result and posts it
 * to the main-thread handler for dispatch.
 */
package com.quaravia.libs.notify.manage.cache;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.util.LruCache;
import android.util.Pair;

import tasks.TaskRunner;

import java.util.concurrent.Callable;

/**
 * imageCache.
 */
@SuppressLint("LongLogTag")
public class ImageCache<T> {

	CallbackMap<T> callbacks = new CallbackMap<T>();

	/**
	 * Lru Cache.
	 */
	private final LruCache<String, T> lruCache = new LruCache<String, T>(10);

	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				// Code 12 is the one store sends; its pair holds the raw key and the loaded value.
				case 12: {
					final Pair<String, T> pair = (Pair<String, T>) msg.obj;
					callbacks.dispatch(pair.first, pair.second);
					break;
				}
				default: {
					break;
				}
			}
		}
	};

	ImageCache() {
	}

	/**
	 * To Key.
	 */
	protected static String toKey(final String path) {
		// Null maps to the empty key; e.g. "a" becomes "YQ==", with NO_WRAP keeping the key on one
		// line.
		return path == null ? "" : Base64.encodeToString(
                path.getBytes(), Base64.NO_WRAP);
	}

	/**
	 * Clear Cache.
	 */
	public void clear() {
		lruCache.evictAll();
	}

	/**
	 * Fetch Image.
	 */
	protected void fetch(final ImageRequest request, final Loader<T> loader) {
		TaskRunner.execute(new Callable<Object>() {
			@Override
			public Object call() {

				T result = loader.load(request);
				if (result != null) {
					// A null result is not stored or dispatched, so the waiting callback is not
					// called.
					store(request.key, true, result);
				}
				return null;
			}
		});
	}

	/**
	 * Remove Cache Item.
	 */
	public void remove(final String key) {
		lruCache.remove(ImageCache.toKey(key));
	}

	/**
	 * Put Cache Item.
	 */
	public void put(final String key, final T value) {
		if (value != null) {
			synchronized (lruCache) {
				String keyText = toKey(key);
				lruCache.put(keyText, value);
			}
		}
	}

	/**
	 * Store Cache Item.
	 */
	protected final void store(final String key, final boolean update, final T value) {
		if (update) {
			put(key, value);
		} else {
			synchronized (lruCache) {
				String keyText = toKey(key);
				lruCache.put(keyText, value);
			}
		}

		// Posting to the main looper makes dispatch, and so the callback, run on the main thread.
		handler.sendMessage(handler.obtainMessage(
				12, new Pair<String, T>(key, value)));
	}

	/**
	 * Get Cache Item.
	 *
	 * @return true if it is cached otherwise false.
	 */
	public boolean tryGet(final Loader<T> loader, final ImageRequest request,
			final ImageCallback<T> callback) {
		String key = request.key;
		String keyText = toKey(key);
		T data = lruCache.get(keyText);

		if (data == null) {
			// Replaces any earlier callback for this key, so only the latest caller is told when
			// the fetch completes.
			callbacks.callbacks.remove(key);
			callbacks.callbacks.put(key, callback);
			fetch(request, loader);
			return false;
		} else {
			callback.onLoaded(data);
			return true;
		}
	}
}

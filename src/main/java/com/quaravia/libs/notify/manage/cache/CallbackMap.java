/*
 * Keeps one image callback per key and hands loaded data to it; dispatch for a key with no
 * callback does nothing.
 */
package com.quaravia.libs.notify.manage.cache;

import java.util.HashMap;
import java.util.Map;

public final class CallbackMap<T> {
	Map<String, ImageCallback<T>> callbacks = new HashMap<String, ImageCallback<T>>();
	public final void dispatch(final String key, final T data) {
		boolean contains = callbacks.containsKey(key);
		if (contains) {
			ImageCallback<T> call = callbacks.get(key);
			call.onLoaded(data);
		}
	}
}

package com.quaravia.libs.notify.manage.cache;

/**
 * What to load: the cache key and the package whose icon stands in for it.
 */
public final class ImageRequest {
	public final String key;
	public final String pkg;

	public ImageRequest(final String key, final String pkg) {
		this.key = key;
		this.pkg = pkg;
	}
}

package com.quaravia.libs.notify.manage.cache;

public abstract class Loader<T> {

	/**
	 * Loads.
	 *
	 * @param request what to load
	 * @return the loaded object
	 */
	protected T load(final ImageRequest request) {
		// Subclasses must override this method, because the base version always throws.
		throw new RuntimeException("实现这个方法");
	}
}

package com.quaravia.libs.notify.manage.cache;

/**
 * Callback Image.
 */
public abstract class ImageCallback<T> {
    /**
     * When the data is successfully loaded, it will be called.
     */
    protected abstract void onLoaded(T data);
}

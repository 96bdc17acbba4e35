/*
 * Holds one app list row: a title, a key that alone decides equality and hash, and a pinned flag
 * that alone decides sort order.
 */
package com.quaravia.libs.notify.manage.bean;

import android.text.TextUtils;

/**
 * App list entry, identified by its key.
 */
@SuppressWarnings("rawtypes")
public final class AppEntry implements Comparable {
    public String title;
    public String key;
    public boolean pinned;

    public AppEntry(final String sortKey, final String title, final boolean pinned) {
        this.key = sortKey;
        this.title = title;
        this.pinned = pinned;
    }

    @Override
    public int compareTo(final Object another) {
        AppEntry other = (AppEntry) another;
        // Operands are swapped so pinned sorts first; e.g. a pinned entry against an unpinned one
        // gives Boolean.compare(false, true), which is -1.
        return Boolean.compare(other.pinned, pinned);
    }

    @Override
    public boolean equals(final Object other) {
        return other instanceof AppEntry
                && TextUtils.equals(((AppEntry) other).key, key);
    }

    @Override
    public int hashCode() {
        return key == null ? 0 : key.hashCode();
    }
}

/*
 * Pairs a loader with a millisecond timestamp; isExpired(30) turns true once more than 1,800,000
 * ms have passed since it.
 */
package com.quaravia.libs.advert.loader;

public final class CacheEntry {

    public AdLoader loader;
    public long timestamp;

    public CacheEntry(long timestamp, AdLoader loader) {
        this.timestamp = timestamp;
        this.loader = loader;
    }

    public final boolean isExpired(long maxIntervalMinutes) {
        return System.currentTimeMillis() - timestamp
            > maxIntervalMinutes * 60 * 1000;
    }

}

package com.duapps.ad;

/**
 * Store addresses (market: or Google Play): already final, there is nothing to follow.
 */
public final class UrlFilter {
    private UrlFilter() {
    }

    public static boolean isFiltered(String url) {
        return url != null && (url.startsWith("market:") || url.matches("https?://play\\.google\\.com/.*"));
    }
}

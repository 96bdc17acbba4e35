/*
 * Picks the URL scheme from the static secure flag, giving "http" while that flag is false.
 */
package com.duapps.ad;

public final class HttpScheme {
    private static final String userAgent = System.getProperty("http.agent");
    private static boolean secure = false;

    public static String getScheme() {
        if (secure) {
            return "https";
        }
        return "http";
    }
}

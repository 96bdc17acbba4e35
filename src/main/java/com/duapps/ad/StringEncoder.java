package com.duapps.ad;

/**
 * Encodes the texts (package names, payloads) that the stats carry.
 */
public final class StringEncoder {
    private StringEncoder() {
    }

    public static String encode(String text) {
        return CommonUtils.base64Encode(text);
    }
}

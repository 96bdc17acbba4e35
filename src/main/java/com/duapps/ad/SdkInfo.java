package com.duapps.ad;

/**
 * The SDK's version, sent with each request.
 */
public final class SdkInfo {
    public static final String version = "1.2.0";

    private SdkInfo() {
    }
}

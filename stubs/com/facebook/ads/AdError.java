// Stand-in for Facebook Audience Network's AdError (the code's obfuscated com.facebook.ads.c; l and m: code, message).
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError(1001, "No fill");
    public static final AdError INTERNAL_ERROR = new AdError(2001, "Internal error");

    public final int l;
    public final String m;

    public AdError(int errorCode, String errorMessage) {
        this.l = errorCode;
        this.m = errorMessage;
    }

    public int getErrorCode() {
        return l;
    }

    public String getErrorMessage() {
        return m;
    }
}

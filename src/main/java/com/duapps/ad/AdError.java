package com.duapps.ad;

/**
 * Why no ad came.
 */
public class AdError {
    public static final AdError NO_FILL_ERROR = new AdError(1001, "No Fill");
    public static final AdError IMPRESSION_LIMIT_ERROR = new AdError(1003, "Impression Limit");
    public static final AdError UNKNOW_ERROR = new AdError(3001, "Unknown Error");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}

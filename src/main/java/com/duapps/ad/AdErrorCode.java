package com.duapps.ad;

/** Why an interstitial could not be started. */
public enum AdErrorCode {
    INTERNAL_ERROR,
    NETWORK_INVALID_STATE
}

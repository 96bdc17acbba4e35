// Stand-in for MoPub's NativeErrorCode.
package com.mopub.nativeads;

public enum NativeErrorCode {
    INVALID_REQUEST_URL
}

package com.duapps.ad;

/**
 * What one AdMob native ad tells its loader.
 */
public interface AdListenerCallback {
    void onClick();

    void onError(int code);

    void onLoaded();
}

// Stand-in for AdColony's AdColonyInterstitial: show() plays the ad once: opened, then closed, later on the main
// looper; a shown or destroyed ad answers false.
package com.adcolony.sdk;

import android.os.Handler;
import android.os.Looper;

public class AdColonyInterstitial {
    private AdColonyInterstitialListener listener;

    AdColonyInterstitial(AdColonyInterstitialListener listener) {
        this.listener = listener;
    }

    public boolean show() {
        final AdColonyInterstitialListener shown = listener;
        listener = null;
        if (shown == null) {
            return false;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            shown.onOpened(this);
            shown.onClosed(this);
        });
        return true;
    }

    public boolean destroy() {
        listener = null;
        return true;
    }
}

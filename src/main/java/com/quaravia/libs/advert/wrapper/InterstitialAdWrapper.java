/*
 * Holds one interstitial of either SDK type with the other null; the inherited native getters all
 * return null.
 */
package com.quaravia.libs.advert.wrapper;

import com.google.android.gms.ads.InterstitialAd;

public final class InterstitialAdWrapper extends NativeAdWrapper {

    private final com.facebook.ads.InterstitialAd facebookInterstitial;
    private final InterstitialAd admobInterstitial;

    public InterstitialAdWrapper(com.facebook.ads.InterstitialAd facebookData) {
        this.facebookInterstitial = facebookData;
        this.admobInterstitial = null;
    }

    public InterstitialAdWrapper(InterstitialAd admobData) {
        this.admobInterstitial = admobData;
        this.facebookInterstitial = null;
    }

    /**
     * Each constructor sets one field, so at most one show runs; nothing happens if the wrapped ad
     * was null.
     */
    public final void showAd() {
        if (facebookInterstitial != null) {
            facebookInterstitial.show();
        }
        if (admobInterstitial != null) {
            admobInterstitial.show();
        }
    }

}

package com.quaravia.libs.advert.wrapper;

import com.facebook.ads.k;
import com.google.android.gms.ads.InterstitialAd;

public final class InterstitialAdWrapper extends NativeAdWrapper {

    private final k facebookInterstitial;
    private final InterstitialAd admobInterstitial;

    public InterstitialAdWrapper(k facebookData) {
        this.facebookInterstitial = facebookData;
        this.admobInterstitial = null;
    }

    public InterstitialAdWrapper(InterstitialAd admobData) {
        this.admobInterstitial = admobData;
        this.facebookInterstitial = null;
    }

    public final void showAd() {
        if (facebookInterstitial != null) {
            facebookInterstitial.b();
        }
        if (admobInterstitial != null) {
            admobInterstitial.show();
        }
    }

}

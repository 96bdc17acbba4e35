// Stand-in for AdMob's (pre-v20 com.google.android.gms.ads) AdListener: what an AdLoader, AdView or InterstitialAd
// tells of its ads.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }
}

// Stand-in for AdMob's (pre-v20) NativeAppInstallAd: its texts name the ad unit id.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.AdListener;

public class NativeAppInstallAd extends NativeAd {

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }

    public NativeAppInstallAd(String adUnitId, AdListener adListener) {
        super(adUnitId, adListener);
    }

    public CharSequence getHeadline() {
        return "AdMob install ad for " + adUnitId;
    }

    public CharSequence getBody() {
        return "Body of " + adUnitId;
    }

    public CharSequence getCallToAction() {
        return "Install";
    }

    public Image getIcon() {
        return image("icon");
    }

    public Double getStarRating() {
        return 4.0;
    }
}

// Stand-in for AdMob's (pre-v20) NativeContentAd: its texts name the ad unit id.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.AdListener;

public class NativeContentAd extends NativeAd {

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }

    public NativeContentAd(String adUnitId, AdListener adListener) {
        super(adUnitId, adListener);
    }

    public CharSequence getHeadline() {
        return "AdMob content ad for " + adUnitId;
    }

    public CharSequence getBody() {
        return "Body of " + adUnitId;
    }

    public CharSequence getCallToAction() {
        return "Open";
    }

    public Image getLogo() {
        return image("logo");
    }
}

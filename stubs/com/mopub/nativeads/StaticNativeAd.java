// Stand-in for MoPub's StaticNativeAd: its texts name the ad unit id.
package com.mopub.nativeads;

public class StaticNativeAd extends BaseNativeAd {
    private final String adUnitId;

    StaticNativeAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getTitle() {
        return "MoPub ad for " + adUnitId;
    }

    public String getText() {
        return "Text of " + adUnitId;
    }

    public String getCallToAction() {
        return "Learn more";
    }
}

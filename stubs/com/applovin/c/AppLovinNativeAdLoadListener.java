// Stand-in for AppLovin's AppLovinNativeAdLoadListener.
package com.applovin.c;

import java.util.List;

public interface AppLovinNativeAdLoadListener
{
    void onNativeAdsLoaded(List<a_2> ads);

    void onNativeAdsFailedToLoad(int errorCode);
}

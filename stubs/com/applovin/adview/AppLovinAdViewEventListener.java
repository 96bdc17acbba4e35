// Stand-in for AppLovin's ad view event listener (AppLovinAdViewEventListener): the full-screen ad was closed.
package com.applovin.adview;

public interface AppLovinAdViewEventListener
{
    void a(com.applovin.d.AppLovinAd ad, AppLovinAdView adView);
}

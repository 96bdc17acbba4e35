// Stand-in for AppLovin's ad view event listener (AppLovinAdViewEventListener): the full-screen ad was closed.
package com.applovin.adview;

public interface c
{
    void a(com.applovin.d.a_2 ad, b adView);
}

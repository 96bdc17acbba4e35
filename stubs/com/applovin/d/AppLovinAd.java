// Stand-in for AppLovin's ad (AppLovinAd): its size and id.
package com.applovin.d;

public interface AppLovinAd
{
    AppLovinAdSize ah();

    long ai();
}

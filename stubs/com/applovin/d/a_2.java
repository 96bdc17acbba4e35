// Stand-in for AppLovin's ad (AppLovinAd): its size and id.
package com.applovin.d;

public interface a_2
{
    f ah();

    long ai();
}

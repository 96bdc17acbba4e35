// Stand-in for AppLovin's empty ad: an ad with nothing to show.
package com.applovin.a.c;

import com.applovin.d.AppLovinAdSize;

public class ac implements com.applovin.d.AppLovinAd
{
    private final AppLovinAdSize a;

    public ac(final AppLovinAdSize size)
    {
        this.a = size;
    }

    @Override
    public AppLovinAdSize ah()
    {
        return a;
    }

    @Override
    public long ai()
    {
        return 0;
    }
}

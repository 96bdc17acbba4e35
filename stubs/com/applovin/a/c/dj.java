// Stand-in for AppLovin's viewability tracker of a shown ad: a() starts it.
package com.applovin.a.c;

import com.applovin.d.AppLovinSdk;

public class dj
{
    private final com.applovin.d.AppLovinAd a;
    private final AppLovinSdk b;

    public dj(final com.applovin.d.AppLovinAd ad, final AppLovinSdk sdk)
    {
        this.a = ad;
        this.b = sdk;
    }

    public void a()
    {
        b.d().a( "AppLovinAdView", "Viewability tracking started for ad #" + a.ai() );
    }
}

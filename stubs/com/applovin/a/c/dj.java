// Stand-in for AppLovin's viewability tracker of a shown ad: a() starts it.
package com.applovin.a.c;

import com.applovin.d.m;

public class dj
{
    private final com.applovin.d.a_2 a;
    private final m b;

    public dj(final com.applovin.d.a_2 ad, final m sdk)
    {
        this.a = ad;
        this.b = sdk;
    }

    public void a()
    {
        b.d().a( "AppLovinAdView", "Viewability tracking started for ad #" + a.ai() );
    }
}

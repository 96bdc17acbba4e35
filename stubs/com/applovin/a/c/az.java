// Stand-in for AppLovin's task that tells the ad view's event listener a full-screen ad was closed.
package com.applovin.a.c;

import com.applovin.d.m;

public class az implements Runnable
{
    private final com.applovin.adview.c a;
    private final eu b;
    private final com.applovin.adview.b c;

    public az(final com.applovin.adview.c listener, final eu ad, final com.applovin.adview.b adView, final m sdk)
    {
        this.a = listener;
        this.b = ad;
        this.c = adView;
    }

    @Override
    public void run()
    {
        a.a( b, c );
    }
}

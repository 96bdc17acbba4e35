// Stand-in for AppLovin's task that tells the ad view's event listener a full-screen ad was closed.
package com.applovin.a.c;

import com.applovin.d.AppLovinSdk;

public class az implements Runnable
{
    private final com.applovin.adview.AppLovinAdViewEventListener a;
    private final eu b;
    private final com.applovin.adview.AppLovinAdView c;

    public az(final com.applovin.adview.AppLovinAdViewEventListener listener, final eu ad, final com.applovin.adview.AppLovinAdView adView, final AppLovinSdk sdk)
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

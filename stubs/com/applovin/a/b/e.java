// Stand-in for an AppLovin AdWebView task: whether the ad's media needs a user gesture to play.
package com.applovin.a.b;

import com.applovin.a.c.AppLovinAdBase;

final class e implements Runnable
{
    final AdWebView a;
    final AppLovinAdBase b;

    e(final AdWebView webView, final AppLovinAdBase ad)
    {
        this.a = webView;
        this.b = ad;
    }

    @Override
    public final void run()
    {
        a.getSettings().setMediaPlaybackRequiresUserGesture( b.S() );
    }
}

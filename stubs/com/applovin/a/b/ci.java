// Stand-in for an AppLovin AdWebView task: applies the ad's "geolocation_enabled" web-view setting.
package com.applovin.a.b;

import android.webkit.WebSettings;

final class ci implements Runnable
{
    final WebSettings a;
    final Boolean b;

    ci(final AdWebView webView, final WebSettings settings, final Boolean value)
    {
        this.a = settings;
        this.b = value;
    }

    @Override
    public final void run()
    {
        a.setGeolocationEnabled( b );
    }
}

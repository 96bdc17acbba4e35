// Stand-in for an AppLovin AdWebView task: applies the ad's "load_with_overview_mode" web-view setting.
package com.applovin.a.b;

import android.webkit.WebSettings;

final class i implements Runnable
{
    final WebSettings a;
    final Boolean b;

    i(final AdWebView webView, final WebSettings settings, final Boolean value)
    {
        this.a = settings;
        this.b = value;
    }

    @Override
    public final void run()
    {
        a.setLoadWithOverviewMode( b );
    }
}

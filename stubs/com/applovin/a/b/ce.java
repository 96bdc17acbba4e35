// Stand-in for an AppLovin AdWebView task: applies the ad's "allow_content_access" web-view setting.
package com.applovin.a.b;

import android.webkit.WebSettings;

final class ce implements Runnable
{
    final WebSettings a;
    final Boolean b;

    ce(final AdWebView webView, final WebSettings settings, final Boolean value)
    {
        this.a = settings;
        this.b = value;
    }

    @Override
    public final void run()
    {
        a.setAllowContentAccess( b );
    }
}

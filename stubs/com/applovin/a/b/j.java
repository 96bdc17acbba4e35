// Stand-in for an AppLovin AdWebView task: applies the ad's "use_wide_view_port" web-view setting.
package com.applovin.a.b;

import android.webkit.WebSettings;

final class j implements Runnable
{
    final WebSettings a;
    final Boolean b;

    j(final AdWebView webView, final WebSettings settings, final Boolean value)
    {
        this.a = settings;
        this.b = value;
    }

    @Override
    public final void run()
    {
        a.setUseWideViewPort( b );
    }
}

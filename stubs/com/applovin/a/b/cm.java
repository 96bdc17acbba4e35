// Stand-in for an AppLovin AdWebView task: applies the ad's "mixed_content_mode" web-view setting.
package com.applovin.a.b;

import android.webkit.WebSettings;

final class cm implements Runnable
{
    final WebSettings a;
    final Integer b;

    cm(final AdWebView webView, final WebSettings settings, final Integer value)
    {
        this.a = settings;
        this.b = value;
    }

    @Override
    public final void run()
    {
        a.setMixedContentMode( b );
    }
}

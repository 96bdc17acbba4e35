// Stand-in for an AppLovin AdWebView task: applies the ad's "offscreen_pre_raster" web-view setting.
package com.applovin.a.b;

import android.webkit.WebSettings;

final class cn implements Runnable
{
    final WebSettings a;
    final Boolean b;

    cn(final AdWebView webView, final WebSettings settings, final Boolean value)
    {
        this.a = settings;
        this.b = value;
    }

    @Override
    public final void run()
    {
        a.setOffscreenPreRaster( b );
    }
}

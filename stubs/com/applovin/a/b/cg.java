// Stand-in for an AppLovin AdWebView task: applies the ad's "display_zoom_controls" web-view setting.
package com.applovin.a.b;

import android.webkit.WebSettings;

final class cg implements Runnable
{
    final WebSettings a;
    final Boolean b;

    cg(final AdWebView webView, final WebSettings settings, final Boolean value)
    {
        this.a = settings;
        this.b = value;
    }

    @Override
    public final void run()
    {
        a.setDisplayZoomControls( b );
    }
}

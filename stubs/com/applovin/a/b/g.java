// Stand-in for an AppLovin AdWebView task: applies the ad's "plugin_state" web-view setting.
package com.applovin.a.b;

import android.webkit.WebSettings;

final class g implements Runnable
{
    final WebSettings a;
    final WebSettings.PluginState b;

    g(final AdWebView webView, final WebSettings settings, final WebSettings.PluginState value)
    {
        this.a = settings;
        this.b = value;
    }

    @Override
    public final void run()
    {
        a.setPluginState( b );
    }
}

// Stand-in for an AppLovin AdWebView task: applies the ad's "need_initial_focus" web-view setting.
package com.applovin.a.b;

import android.webkit.WebSettings;

final class cj implements Runnable
{
    final WebSettings a;
    final Boolean b;

    cj(final AdWebView webView, final WebSettings settings, final Boolean value)
    {
        this.a = settings;
        this.b = value;
    }

    @Override
    public final void run()
    {
        a.setNeedInitialFocus( b );
    }
}

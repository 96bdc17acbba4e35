// Stand-in for an AppLovin AdWebView task: turns on web contents debugging.
package com.applovin.a.b;

import android.webkit.WebView;

final class f implements Runnable
{
    f(final AdWebView webView)
    {
    }

    @Override
    public final void run()
    {
        WebView.setWebContentsDebuggingEnabled( true );
    }
}

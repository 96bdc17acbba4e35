// Stand-in for an AppLovin AdWebView task: clears the web view's cache before an ad is loaded.
package com.applovin.a.b;

final class d implements Runnable
{
    final AdWebView a;

    d(final AdWebView webView)
    {
        this.a = webView;
    }

    @Override
    public final void run()
    {
        a.clearCache( true );
    }
}

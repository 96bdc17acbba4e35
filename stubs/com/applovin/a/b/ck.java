// Stand-in for an AppLovin AdWebView task: applies the ad's "allow_file_access_from_file_urls" web-view setting.
package com.applovin.a.b;

import android.webkit.WebSettings;

final class ck implements Runnable
{
    final WebSettings a;
    final Boolean b;

    ck(final AdWebView webView, final WebSettings settings, final Boolean value)
    {
        this.a = settings;
        this.b = value;
    }

    @Override
    public final void run()
    {
        a.setAllowFileAccessFromFileURLs( b );
    }
}

// Stand-in for an AppLovin AdWebView task: applies the ad's "allow_file_access" web-view setting.
package com.applovin.a.b;

import android.webkit.WebSettings;

final class h implements Runnable
{
    final WebSettings a;
    final Boolean b;

    h(final AdWebView webView, final WebSettings settings, final Boolean value)
    {
        this.a = settings;
        this.b = value;
    }

    @Override
    public final void run()
    {
        a.setAllowFileAccess( b );
    }
}

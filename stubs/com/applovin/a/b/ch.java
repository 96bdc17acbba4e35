// Stand-in for an AppLovin AdWebView task: applies the ad's "save_form_data" web-view setting.
package com.applovin.a.b;

import android.webkit.WebSettings;

final class ch implements Runnable
{
    final WebSettings a;
    final Boolean b;

    ch(final AdWebView webView, final WebSettings settings, final Boolean value)
    {
        this.a = settings;
        this.b = value;
    }

    @Override
    public final void run()
    {
        a.setSaveFormData( b );
    }
}

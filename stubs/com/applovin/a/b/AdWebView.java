// Stand-in for AppLovin's AdWebView: the WebView that an ad is rendered into.
package com.applovin.a.b;

import android.content.Context;
import android.webkit.WebView;

import com.applovin.a.c.dj;
import com.applovin.a.c.en;
import com.applovin.d.AppLovinLogger;
import com.applovin.d.AppLovinSdk;

public class AdWebView extends WebView
{
    final AppLovinLogger a;
    final AppLovinSdk b;
    dj c;
    com.applovin.d.AppLovinAd d;
    String e;
    boolean f;

    AdWebView(final AppLovinSdk sdk, final Context context)
    {
        super( context );
        this.b = sdk;
        this.a = sdk.d();
    }

    // Runs a settings task; a setting the WebView refuses is logged and skipped.
    void a(final Runnable task)
    {
        try
        {
            task.run();
        }
        catch ( final Throwable th )
        {
            a.b( "AdWebView", "Unable to apply WebView setting", th );
        }
    }

    // Loads a VAST resource by its URI: inside the ad's HTML template if it has one, else the URI itself.
    void a(final String uri, final String baseUrl, final String template, final String placement, final AppLovinSdk sdk)
    {
        final String html = a( template, uri, placement );
        if ( en.f( html ) )
        {
            loadDataWithBaseURL( baseUrl, html, "text/html", null, "" );
        }
        else
        {
            loadUrl( uri );
        }
    }

    // The template with {SOURCE} and {PLACEMENT} filled in, or null without a template.
    static String a(final String template, final String source, final String placement)
    {
        return en.f( template ) ? en.a( placement, template.replace( "{SOURCE}", source ) ) : null;
    }

    @Override
    public void destroy()
    {
        f = true;
        super.destroy();
    }
}

// Stand-in for AppLovin's native ad (AppLovinNativeAd): its texts name the SDK key; g() tracks the impression (no
// network: it is written to the log); a(Context) opens the click target.
package com.applovin.c;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class AppLovinNativeAd
{
    private final String sdkKey;

    public AppLovinNativeAd(final String sdkKey)
    {
        this.sdkKey = sdkKey;
    }

    public String a()
    {
        return "AppLovin ad for " + sdkKey;
    }

    public String b()
    {
        return "Description of " + sdkKey;
    }

    public String c()
    {
        return "Get";
    }

    public String d()
    {
        return "https://ads.example/" + sdkKey + "/icon.png";
    }

    public String e()
    {
        return "https://ads.example/" + sdkKey + "/image.png";
    }

    public void g()
    {
        Log.d( "AppLovinSdk", "impression of " + a() );
    }

    public void a(final Context context)
    {
        context.startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( "https://ads.example/" + sdkKey + "/click" ) ).addFlags( Intent.FLAG_ACTIVITY_NEW_TASK ) );
    }
}

// Stand-in for AppLovin's VAST ad: its companion ad and the ad's HTML template ("html_template").
package com.applovin.a.a;

import org.json.JSONObject;

import com.applovin.a.c.AppLovinAdBase;
import com.applovin.d.AppLovinAdSize;
import com.applovin.d.AppLovinSdk;

public class VastAd extends AppLovinAdBase
{
    public final e b;

    public VastAd(final JSONObject ad, final AppLovinAdSize size, final AppLovinSdk sdk, final e companion)
    {
        super( ad, size, sdk );
        this.b = companion;
    }

    public String i()
    {
        return a.optString( "html_template", null );
    }
}

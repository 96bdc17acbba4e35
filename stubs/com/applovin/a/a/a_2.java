// Stand-in for AppLovin's VAST ad: its companion ad and the ad's HTML template ("html_template").
package com.applovin.a.a;

import org.json.JSONObject;

import com.applovin.a.c.y;
import com.applovin.d.AppLovinAdSize;
import com.applovin.d.AppLovinSdk;

public class a_2 extends y
{
    public final e b;

    public a_2(final JSONObject ad, final AppLovinAdSize size, final AppLovinSdk sdk, final e companion)
    {
        super( ad, size, sdk );
        this.b = companion;
    }

    public String i()
    {
        return a.optString( "html_template", null );
    }
}

// Stand-in for AppLovin's HTML ad: its "html" markup.
package com.applovin.a.c;

import org.json.JSONObject;

import com.applovin.d.AppLovinAdSize;
import com.applovin.d.AppLovinSdk;

public class eu extends AppLovinAdBase
{
    public eu(final JSONObject ad, final AppLovinAdSize size, final AppLovinSdk sdk)
    {
        super( ad, size, sdk );
    }

    public String f()
    {
        return a.optString( "html" );
    }
}

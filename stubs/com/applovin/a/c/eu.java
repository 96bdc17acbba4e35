// Stand-in for AppLovin's HTML ad: its "html" markup.
package com.applovin.a.c;

import org.json.JSONObject;

import com.applovin.d.f;
import com.applovin.d.m;

public class eu extends y
{
    public eu(final JSONObject ad, final f size, final m sdk)
    {
        super( ad, size, sdk );
    }

    public String f()
    {
        return a.optString( "html" );
    }
}

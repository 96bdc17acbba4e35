// Stand-in for AppLovin's ad web-view settings: the ad's JSON settings object and its SDK.
package com.applovin.a.c;

import org.json.JSONObject;

import com.applovin.d.AppLovinSdk;

public class eo
{
    public final AppLovinSdk a;
    public final JSONObject b;

    public eo(final JSONObject settings, final AppLovinSdk sdk)
    {
        this.a = sdk;
        this.b = settings;
    }
}

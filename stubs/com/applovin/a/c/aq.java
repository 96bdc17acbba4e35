// Stand-in for AppLovin's JSON helpers: a key's value, or the default when the key is absent.
package com.applovin.a.c;

import org.json.JSONObject;

import com.applovin.d.AppLovinSdk;

public final class aq
{
    public static String a(final JSONObject json, final String key, final String def, final AppLovinSdk sdk)
    {
        return json.has( key ) ? json.optString( key ) : def;
    }

    public static Boolean a(final JSONObject json, final String key, final Boolean def, final AppLovinSdk sdk)
    {
        return json.has( key ) ? Boolean.valueOf( json.optBoolean( key ) ) : def;
    }
}

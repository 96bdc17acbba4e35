// Stand-in for AppLovin's ad base (AppLovinAdBase): an ad read from its JSON object.
package com.applovin.a.c;

import org.json.JSONObject;

import com.applovin.d.AppLovinAdSize;
import com.applovin.d.AppLovinSdk;

public abstract class AppLovinAdBase implements com.applovin.d.AppLovinAd
{
    protected final JSONObject a;
    private final AppLovinAdSize b;
    private final AppLovinSdk c;

    protected AppLovinAdBase(final JSONObject ad, final AppLovinAdSize size, final AppLovinSdk sdk)
    {
        this.a = ad;
        this.b = size;
        this.c = sdk;
    }

    @Override
    public AppLovinAdSize ah()
    {
        return b;
    }

    @Override
    public long ai()
    {
        return a.optLong( "ad_id" );
    }

    // Clear the web view's cache before the ad is loaded.
    public boolean T()
    {
        return a.optBoolean( "clear_cache" );
    }

    // The ad's media needs a user gesture to play.
    public boolean S()
    {
        return a.optBoolean( "video_requires_user_gesture", true );
    }

    // Web contents debugging on.
    public boolean V()
    {
        return a.optBoolean( "web_contents_debugging_enabled" );
    }

    // Show the web view when the ad is rendered.
    public boolean N()
    {
        return a.optBoolean( "show_webview", true );
    }

    public eo W()
    {
        final JSONObject settings = a.optJSONObject( "web_view_settings" );
        return settings != null ? new eo( settings, c ) : null;
    }

    public String U()
    {
        return a.optString( "base_url", "/" );
    }
}

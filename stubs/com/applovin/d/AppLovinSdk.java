// Stand-in for the AppLovin SDK object (AppLovinSdk): its logger; initializeSdk(Context) starts the SDK (no network:
// nothing to start); an SDK of a key loads native ads later on the main looper, ads whose texts name the key, or fails
// with 204 (no fill) when the key is empty.
package com.applovin.d;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.applovin.c.AppLovinNativeAdLoadListener;
import com.applovin.c.AppLovinNativeAd;

import java.util.ArrayList;
import java.util.List;

public class AppLovinSdk
{
    private final AppLovinLogger a = new AppLovinLogger();
    private String sdkKey;

    public AppLovinLogger d()
    {
        return a;
    }

    public static void initializeSdk(final Context context)
    {
    }

    public static AppLovinSdk getInstance(final String sdkKey, final Context context)
    {
        final AppLovinSdk sdk = new AppLovinSdk();
        sdk.sdkKey = sdkKey;
        return sdk;
    }

    public void loadNativeAds(final int count, final AppLovinNativeAdLoadListener listener)
    {
        new Handler( Looper.getMainLooper() ).post( () -> {
            if ( TextUtils.isEmpty( sdkKey ) )
            {
                listener.onNativeAdsFailedToLoad( 204 );
                return;
            }
            final List<AppLovinNativeAd> ads = new ArrayList<>();
            for ( int i = 0; i < count; i++ )
            {
                ads.add( new AppLovinNativeAd( sdkKey ) );
            }
            listener.onNativeAdsLoaded( ads );
        } );
    }
}

// Stand-in for AppLovin's ad view (AppLovinAdView): a plain RelativeLayout that holds the ad's web view.
package com.applovin.adview;

import android.content.Context;
import android.widget.RelativeLayout;

public class AppLovinAdView extends RelativeLayout
{
    public AppLovinAdView(final Context context)
    {
        super( context );
    }
}

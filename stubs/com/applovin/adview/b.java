// Stand-in for AppLovin's ad view (AppLovinAdView): a plain RelativeLayout that holds the ad's web view.
package com.applovin.adview;

import android.content.Context;
import android.widget.RelativeLayout;

public class b extends RelativeLayout
{
    public b(final Context context)
    {
        super( context );
    }
}

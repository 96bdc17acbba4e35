// Stand-in for AppLovin's base of the ad view's buttons: a plain View drawn at a size set by a(int).
package com.applovin.a.b;

import android.content.Context;
import android.view.View;

public abstract class n extends View
{
    public n(final com.applovin.d.AppLovinSdk sdk, final Context context)
    {
        super( context );
    }

    public abstract void a(int size);
}

/*
 * Dismisses whichever expanded dialog the controller still holds, checking n before
 * expandedDialog, and clears that field. If the dismissed dialog's ad field a and the controller's
 * listener r are both present, it wraps them with the container view and SDK in an az and passes
 * that to en.a.
 */
package com.applovin.a.b;

import com.applovin.a.c.az;
import com.applovin.a.c.en;
import com.applovin.a.c.eu;

final class DismissExpandedAdTask
    implements Runnable
{
    final AdViewControllerImpl a;

    DismissExpandedAdTask(final AdViewControllerImpl adView)
    {
        this.a = adView;
    }

    @Override
    public final void run()
    {
        if ( a.n != null || a.expandedDialog != null )
        {
            final eu adLoaded;
            // n wins: if both fields are set, only n is dismissed and expandedDialog is left in
            // place.
            if ( a.n != null )
            {
                adLoaded = a.n.a;
                a.n.dismiss();
                a.n = null;
            }
            else if ( a.expandedDialog != null )
            {
                adLoaded = a.expandedDialog.a;
                a.expandedDialog.dismiss();
                a.expandedDialog = null;
            }
            else
            {
                adLoaded = null;
            }

            final com.applovin.adview.AppLovinAdViewEventListener adViewController = a.r;
            final com.applovin.adview.AppLovinAdView parentView = ( com.applovin.adview.AppLovinAdView ) a.b;
            final com.applovin.d.AppLovinSdk sdk = a.c;
            if ( adLoaded != null && adViewController != null )
            {
                en.a( new az( adViewController, adLoaded, parentView, sdk ) );
            }
        }
    }
}

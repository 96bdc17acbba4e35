/*
 * Runnable that passes the stored ad to the controller's p field through p.a, skipping the call
 * when p is null; any Throwable is caught and only its message text is handed to b.e.f, not the
 * throwable itself.
 */
package com.applovin.a.b;

final class AdReceivedTask
    implements Runnable
{
    final AdViewControllerImpl b;
    final com.applovin.d.AppLovinAd a;

    AdReceivedTask(final AdViewControllerImpl adView, final com.applovin.d.AppLovinAd ad)
    {
        this.b = adView;
        this.a = ad;
    }

    @Override
    public final void run()
    {
        try
        {
            if ( b.p != null )
            {
                b.p.a( a );
            }
        }
        catch ( final Throwable th )
        {
            b.e.f( "AppLovinSdk", "Exception while running ad load callback: " + th.getMessage() );
        }
    }
}

/*
 * Runnable that passes the stored error code to the controller's p field through p.a(int),
 * skipping the call when p is null; any Throwable is caught and handed with a message to b.e.b, so
 * it never reaches the thread running the task.
 */
package com.applovin.a.b;

final class AdFailedTask
    implements Runnable
{
    final AdViewControllerImpl b;
    final int a;

    AdFailedTask(final AdViewControllerImpl adView, final int errorCode)
    {
        this.b = adView;
        this.a = errorCode;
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
            b.e.b( "AppLovinAdView", "Exception while running app load  callback", th );
        }
    }
}

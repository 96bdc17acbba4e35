/*
 * Moves an expanded dialog, if any, into the controller's n field, clears expandedDialog and calls
 * reattachWebView with the current adSize; with no expanded dialog nothing happens.
 */
package com.applovin.a.b;

final class ContractAdTask
    implements Runnable
{
    final AdViewControllerImpl a;

    ContractAdTask(final AdViewControllerImpl adView)
    {
        this.a = adView;
    }

    @Override
    public final void run()
    {
        if ( a.expandedDialog != null )
        {
            a.e.a( "AppLovinAdView", "Detaching expanded ad: " + a.expandedDialog.a );

            // Holding the dialog in n keeps it reachable, so DismissExpandedAdTask can still
            // dismiss it.
            a.n = a.expandedDialog;
            a.expandedDialog = null;

            AdViewControllerImpl.reattachWebView( a, a.adSize );
        }
    }
}

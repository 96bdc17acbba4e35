/*
 * Sets the controller's web view i to View.GONE when it exists, which hides it and also frees its
 * layout space, unlike INVISIBLE; a null i is ignored.
 */
package com.applovin.a.b;

import android.view.View;

final class HideWebViewTask
    implements Runnable
{
    final AdViewControllerImpl a;

    private HideWebViewTask(final AdViewControllerImpl adView)
    {
        this.a = adView;
    }

    HideWebViewTask(final AdViewControllerImpl adView, final byte b)
    {
        this( adView );
    }

    @Override
    public final void run()
    {
        if ( a.i != null )
        {
            a.i.setVisibility( View.GONE );
        }
    }
}

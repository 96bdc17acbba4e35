/*
 * Calls the controller's i() method, then, if container b and web view i exist and the view has no
 * parent (Android's addView throws for a child that already has one), adds the view and passes it
 * with the ad's ah() value to the static AdViewControllerImpl.a.
 */
package com.applovin.a.b;

final class AttachWebViewTask
    implements Runnable
{
    final AdViewControllerImpl a;

    AttachWebViewTask(final AdViewControllerImpl adView)
    {
        this.a = adView;
    }

    @Override
    public final void run()
    {
        a.i();

        if ( a.b != null && a.i != null && a.i.getParent() == null )
        {
            a.b.addView( a.i );
            AdViewControllerImpl.a( a.i, a.k.ah() );
        }
    }
}

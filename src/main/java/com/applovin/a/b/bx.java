package com.applovin.a.b;

import android.view.View;

final class bx
    implements Runnable
{
    final a_2 a;

    private bx(final a_2 adView)
    {
        this.a = adView;
    }

    bx(final a_2 adView, final byte b)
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

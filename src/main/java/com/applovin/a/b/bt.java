package com.applovin.a.b;

final class bt
    implements Runnable
{
    final a_2 a;

    bt(final a_2 adView)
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
            a_2.a( a.i, a.k.ah() );
        }
    }
}

package com.applovin.a.b;

final class c
    implements Runnable
{
    final a_2 a;

    c(final a_2 adView)
    {
        this.a = adView;
    }

    @Override
    public final void run()
    {
        if ( a.m_2 != null )
        {
            a.e.a( "AppLovinAdView", "Detaching expanded ad: " + a.m_2.a );

            a.n = a.m_2;
            a.m_2 = null;

            a_2.access$1500( a, a.f_3 );
        }
    }
}

package com.applovin.a.b;

final class bv
    implements Runnable
{
    final a_2 b;
    final int a;

    bv(final a_2 adView, final int errorCode)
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

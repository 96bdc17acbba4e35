package com.applovin.a.b;

import com.applovin.a.c.az;
import com.applovin.a.c.en;
import com.applovin.a.c.eu;

final class bw
    implements Runnable
{
    final a_2 a;

    bw(final a_2 adView)
    {
        this.a = adView;
    }

    @Override
    public final void run()
    {
        if ( a.n != null || a.m_2 != null )
        {
            final eu adLoaded;
            if ( a.n != null )
            {
                adLoaded = a.n.a;
                a.n.dismiss();
                a.n = null;
            }
            else if ( a.m_2 != null )
            {
                adLoaded = a.m_2.a;
                a.m_2.dismiss();
                a.m_2 = null;
            }
            else
            {
                adLoaded = null;
            }

            final com.applovin.adview.c adViewController = a.r;
            final com.applovin.adview.b parentView = ( com.applovin.adview.b ) a.b;
            final com.applovin.d.m sdk = a.c;
            if ( adLoaded != null && adViewController != null )
            {
                en.a( new az( adViewController, adLoaded, parentView, sdk ) );
            }
        }
    }
}

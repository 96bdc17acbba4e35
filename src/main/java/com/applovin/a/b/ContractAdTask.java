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
        if ( a.m_2 != null )
        {
            a.e.a( "AppLovinAdView", "Detaching expanded ad: " + a.m_2.a );

            a.n = a.m_2;
            a.m_2 = null;

            AdViewControllerImpl.reattachWebView( a, a.f_3 );
        }
    }
}

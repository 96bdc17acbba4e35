// Stand-in for AppLovin's ad-view controller (AdViewControllerImpl): holds the ad view's state and
// runs the ad-view tasks (the *Task classes beside it) on the main thread, as the real controller does.
package com.applovin.a.b;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.a.c.dj;
import com.applovin.a.c.en;
import com.applovin.a.c.eu;
import com.applovin.d.AppLovinLogger;
import com.applovin.d.AppLovinSdk;

public class AdViewControllerImpl
{
    ViewGroup b;
    AppLovinSdk c;
    AppLovinLogger e;
    com.applovin.d.AppLovinAdSize adSize;
    String placement;
    dj viewabilityTracker;
    AdWebView i;
    volatile com.applovin.d.AppLovinAd k;
    ab expandedDialog;
    ab n;
    boolean o_2;
    com.applovin.d.AppLovinAdLoadListener p;
    com.applovin.adview.AppLovinAdViewEventListener r;

    public void initializeAdView(final com.applovin.adview.AppLovinAdView parent, final Context context, final com.applovin.d.AppLovinAdSize size, final String placement, final AppLovinSdk sdk)
    {
        b = parent;
        c = sdk;
        e = sdk.d();
        adSize = size;
        this.placement = placement;
        i = new AdWebView( sdk, context );
    }

    public void setAdLoadListener(final com.applovin.d.AppLovinAdLoadListener listener)
    {
        p = listener;
    }

    public void setAdViewEventListener(final com.applovin.adview.AppLovinAdViewEventListener listener)
    {
        r = listener;
    }

    public void renderAd(final com.applovin.d.AppLovinAd ad)
    {
        k = ad;
        en.a( new AttachWebViewTask( this ) );
        en.a( new RenderAdTask( this, (byte) 0 ) );
    }

    public void adReceived(final com.applovin.d.AppLovinAd ad)
    {
        renderAd( ad );
        en.a( new AdReceivedTask( this, ad ) );
    }

    public void failedToReceiveAd(final int errorCode)
    {
        en.a( new HideWebViewTask( this, (byte) 0 ) );
        en.a( new AdFailedTask( this, errorCode ) );
    }

    // Moves the web view of the current HTML ad into a full-screen dialog.
    public void expandAd()
    {
        expandedDialog = new ab( b.getContext(), (eu) k );
        b.removeView( i );
        expandedDialog.setContentView( i );
        expandedDialog.show();
    }

    public void contractAd()
    {
        en.a( new ContractAdTask( this ) );
    }

    public void dismissInterstitialIfRequired()
    {
        en.a( new DismissExpandedAdTask( this ) );
    }

    void i()
    {
        if ( i != null )
        {
            i.setVisibility( View.VISIBLE );
        }
    }

    // Sizes the web view to the ad size, in dp; a negative side fills the parent.
    static void a(final AdWebView webView, final com.applovin.d.AppLovinAdSize size)
    {
        final float density = webView.getResources().getDisplayMetrics().density;
        ViewGroup.LayoutParams params = webView.getLayoutParams();
        if ( params == null )
        {
            params = new ViewGroup.LayoutParams( 0, 0 );
        }
        params.width = size.a < 0 ? ViewGroup.LayoutParams.MATCH_PARENT : (int) ( size.a * density );
        params.height = size.b < 0 ? ViewGroup.LayoutParams.MATCH_PARENT : (int) ( size.b * density );
        webView.setLayoutParams( params );
    }

    // Puts the web view back into the ad view at the given size.
    static void reattachWebView(final AdViewControllerImpl adView, final com.applovin.d.AppLovinAdSize size)
    {
        if ( adView.i.getParent() != null )
        {
            ( (ViewGroup) adView.i.getParent() ).removeView( adView.i );
        }
        adView.b.addView( adView.i );
        a( adView.i, size );
    }
}

/*
 * Renders the controller's current ad k into its web view i. It stores the ad and placement on the
 * view, then branches on the ad's type. An ac ad gets an empty page. Other ads first pass any
 * ad-supplied WebView options to webView.a, then load HTML built from an eu ad or from a VAST
 * companion resource. Errors while applying options or loading are caught and logged so later
 * steps still run. Last, unless the size, the o_2 flag or the ac type rules it out, it creates a
 * dj tracker, starts it and stores it on the view.
 */
package com.applovin.a.b;

import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;

import com.applovin.a.c.ac;
import com.applovin.a.c.aq;
import com.applovin.a.c.co;
import com.applovin.a.c.cr;
import com.applovin.a.c.dj;
import com.applovin.a.c.en;
import com.applovin.a.c.eo;
import com.applovin.a.c.eu;
import com.applovin.a.c.l;
import com.applovin.a.c.AppLovinAdBase;

final class RenderAdTask
    implements Runnable
{
    final AdViewControllerImpl a;

    private RenderAdTask(final AdViewControllerImpl adView)
    {
        this.a = adView;
    }

    RenderAdTask(final AdViewControllerImpl adView, final byte b)
    {
        this( adView );
    }

    @Override
    public final void run()
    {
        // With no ad in k the task does nothing, not even log.
        if ( a.k != null )
        {
            // A null i means there is no web view to draw into; that case goes straight to the
            // error log in the final else branch.
            if ( a.i != null )
            {
                a.e.a( "AppLovinAdView", "Rendering advertisement ad for #" + a.k.ai() + " over placement: \"" + a.placement + "\"..." );

                // The static helper gets the web view and the ad's ah() value before any content
                // loads, the same call AttachWebViewTask makes after adding the view.
                AdViewControllerImpl.a( a.i, a.k.ah() );

                // Local copies keep the rendering block tied to one view, ad and placement even if
                // the controller's fields change while it runs.
                final AdWebView webView = a.i;
                final com.applovin.d.AppLovinAd ad = a.k;
                final String placement = a.placement;

                // When the view's f flag is set, nothing is stored or loaded and only a message is
                // logged; the viewability step after this branch still runs.
                if ( !webView.f )
                {
                    // The ad and placement are stored on the view before any load call, so they
                    // are already set when loading starts.
                    webView.d = ad;
                    webView.e = placement;

                    try
                    {
                        if ( ad instanceof ac )
                        {
                            // An ac ad gets a fixed empty HTML page with base URL "/", and no
                            // options or visibility changes are applied; it is also excluded from
                            // the viewability tracker later.
                            webView.loadDataWithBaseURL( "/", "<html><head></head><body></body></html>", "text/html", null, "" );
                            webView.a.a( "AdWebView", "Empty ad rendered" );
                        }
                        else
                        {
                            // Every non-ac ad is cast to AppLovinAdBase, so any other type throws
                            // ClassCastException and ends in the outer catch with nothing loaded.
                            final AppLovinAdBase appLovinAdBase = ( AppLovinAdBase ) ad;

                            try
                            {
                                // d is passed on when the co.ck value read through a fresh cr is
                                // true or the ad's T() is true; a null Boolean here would throw on
                                // unboxing, and the options catch would skip every step after it.
                                if ( (new cr( webView.b ).a.a( co.ck )).booleanValue() || appLovinAdBase.T() )
                                {
                                    webView.a( new d( webView ) );
                                }

                                // e, built with the ad, is passed on only on API 17
                                // (JELLY_BEAN_MR1) and above.
                                if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 )
                                {
                                    webView.a( new e( webView, appLovinAdBase ) );
                                }

                                // f is passed on only when both l.c() and the ad's V() are true.
                                if ( l.c() && appLovinAdBase.V() )
                                {
                                    webView.a( new f( webView ) );
                                }

                                // Optional WebView settings supplied with the ad
                                final eo webSettings = appLovinAdBase.W();
                                // A null W() skips every per-key option below; a key that comes
                                // back null from aq.a is likewise left unchanged by this code.
                                if ( webSettings != null )
                                {
                                    final WebSettings settings = webView.getSettings();

                                    WebSettings.PluginState parsedPluginState = null;
                                    // aq.a gets the options' b field, the key, a typed null and
                                    // the a field; the (String) null cast picks the String
                                    // overload.
                                    final String pluginState = aq.a( webSettings.b, "plugin_state", ( String ) null, webSettings.a );

                                    // Matching ignores case, so "ON_DEMAND" maps to ON_DEMAND,
                                    // while an unknown value such as "maybe" leaves
                                    // parsedPluginState null and nothing is passed on.
                                    if ( en.f( pluginState ) )
                                    {
                                        if ( "on".equalsIgnoreCase( pluginState ) )
                                        {
                                            parsedPluginState = WebSettings.PluginState.ON;
                                        }
                                        else if ( "on_demand".equalsIgnoreCase( pluginState ) )
                                        {
                                            parsedPluginState = WebSettings.PluginState.ON_DEMAND;
                                        }
                                        else if ( "off".equalsIgnoreCase( pluginState ) )
                                        {
                                            parsedPluginState = WebSettings.PluginState.OFF;
                                        }
                                    }

                                    if ( parsedPluginState != null )
                                    {
                                        webView.a( new g( webView, settings, parsedPluginState ) );
                                    }

                                    // Each Boolean key follows the same pattern: the (Boolean)
                                    // null cast selects the Boolean overload of aq.a, and only a
                                    // non-null result is wrapped with the settings and value in
                                    // its own object and passed to webView.a.
                                    Boolean allowFileAccess = aq.a( webSettings.b, "allow_file_access", ( Boolean ) null, webSettings.a );
                                    if ( allowFileAccess != null )
                                    {
                                        webView.a( new h( webView, settings, allowFileAccess ) );
                                    }

                                    Boolean loadWithOverviewMode = aq.a( webSettings.b, "load_with_overview_mode", ( Boolean ) null, webSettings.a );
                                    if ( loadWithOverviewMode != null )
                                    {
                                        webView.a( new i( webView, settings, loadWithOverviewMode ) );
                                    }

                                    Boolean useWideViewPort = aq.a( webSettings.b, "use_wide_view_port", ( Boolean ) null, webSettings.a );
                                    if ( useWideViewPort != null )
                                    {
                                        webView.a( new j( webView, settings, useWideViewPort ) );
                                    }

                                    Boolean allowContentAccess = aq.a( webSettings.b, "allow_content_access", ( Boolean ) null, webSettings.a );
                                    if ( allowContentAccess != null )
                                    {
                                        webView.a( new ce( webView, settings, allowContentAccess ) );
                                    }

                                    Boolean useBuiltInZoomControls = aq.a( webSettings.b, "use_built_in_zoom_controls", ( Boolean ) null, webSettings.a );
                                    if ( useBuiltInZoomControls != null )
                                    {
                                        webView.a( new cf( webView, settings, useBuiltInZoomControls ) );
                                    }

                                    Boolean displayZoomControls = aq.a( webSettings.b, "display_zoom_controls", ( Boolean ) null, webSettings.a );
                                    if ( displayZoomControls != null )
                                    {
                                        webView.a( new cg( webView, settings, displayZoomControls ) );
                                    }

                                    Boolean saveFormData = aq.a( webSettings.b, "save_form_data", ( Boolean ) null, webSettings.a );
                                    if ( saveFormData != null )
                                    {
                                        webView.a( new ch( webView, settings, saveFormData ) );
                                    }

                                    Boolean geolocationEnabled = aq.a( webSettings.b, "geolocation_enabled", ( Boolean ) null, webSettings.a );
                                    if ( geolocationEnabled != null )
                                    {
                                        webView.a( new ci( webView, settings, geolocationEnabled ) );
                                    }

                                    Boolean needInitialFocus = aq.a( webSettings.b, "need_initial_focus", ( Boolean ) null, webSettings.a );
                                    if ( needInitialFocus != null )
                                    {
                                        webView.a( new cj( webView, settings, needInitialFocus ) );
                                    }

                                    // Both file-URL options are read only on API 16 (JELLY_BEAN)
                                    // and above; below that these keys are not read at all.
                                    if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN )
                                    {
                                        Boolean allowFileAccessFromFileUrls = aq.a( webSettings.b, "allow_file_access_from_file_urls", ( Boolean ) null, webSettings.a );
                                        if ( allowFileAccessFromFileUrls != null )
                                        {
                                            webView.a( new ck( webView, settings, allowFileAccessFromFileUrls ) );
                                        }

                                        Boolean allowUniversalAccessFromFileUrls = aq.a( webSettings.b, "allow_universal_access_from_file_urls", ( Boolean ) null, webSettings.a );
                                        if ( allowUniversalAccessFromFileUrls != null )
                                        {
                                            webView.a( new cl( webView, settings, allowUniversalAccessFromFileUrls ) );
                                        }
                                    }

                                    // Mixed content mode is considered only when l.d() is true;
                                    // the string is matched case-insensitively to one of three
                                    // WebSettings MIXED_CONTENT constants, and any other text is
                                    // dropped.
                                    if ( l.d() )
                                    {
                                        Integer mixedContentMode = null;
                                        final String mixedContentSetting = aq.a( webSettings.b, "mixed_content_mode", ( String ) null, webSettings.a );

                                        if ( en.f( mixedContentSetting ) )
                                        {
                                            if ( "always_allow".equalsIgnoreCase( mixedContentSetting ) )
                                            {
                                                mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW;
                                            }
                                            else if ( "never_allow".equalsIgnoreCase( mixedContentSetting ) )
                                            {
                                                mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW;
                                            }
                                            else if ( "compatibility_mode".equalsIgnoreCase( mixedContentSetting ) )
                                            {
                                                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE;
                                            }
                                        }

                                        if ( mixedContentMode != null )
                                        {
                                            webView.a( new cm( webView, settings, mixedContentMode ) );
                                        }
                                    }

                                    // offscreen_pre_raster is read only on API 23 (M) and above.
                                    if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M )
                                    {
                                        Boolean offscreenPreRaster = aq.a( webSettings.b, "offscreen_pre_raster", ( Boolean ) null, webSettings.a );
                                        if ( offscreenPreRaster != null )
                                        {
                                            webView.a( new cn( webView, settings, offscreenPreRaster ) );
                                        }
                                    }

                                }
                            }
                            catch ( final Throwable th )
                            {
                                // A failure here stops the remaining options but not rendering:
                                // control moves on to the visibility and load steps below.
                                webView.a.a( "AdWebView", "Unable to apply WebView settings", th );
                            }

                            // When N() is true the view is made VISIBLE before content loads;
                            // otherwise its visibility is left as it was.
                            if ( appLovinAdBase.N() )
                            {
                                webView.setVisibility( View.VISIBLE );
                            }

                            if ( ad instanceof eu )
                            {
                                // The page for an eu ad is built by en.a from the placement and
                                // the ad's f() value, then loaded with the ad's U() as base URL.
                                final String renderedHtml = en.a( placement, ( ( eu ) ad ).f() );

                                webView.loadDataWithBaseURL( appLovinAdBase.U(), renderedHtml, "text/html", null, "" );
                                webView.a.a( "AdWebView", "AppLovinAd rendered" );
                            }
                            else if ( ad instanceof com.applovin.a.a.VastAd )
                            {
                                // For a VastAd only the companion in its b field is rendered; with
                                // none, only a message is logged and the view gets no new content.
                                final com.applovin.a.a.VastAd vastAd = ( com.applovin.a.a.VastAd ) ad;
                                final com.applovin.a.a.e companionAd = vastAd.b;

                                if ( companionAd != null )
                                {
                                    final com.applovin.a.a.h staticResource = companionAd.b;

                                    final Uri staticResourceUri = staticResource.b;
                                    // A null URI becomes the empty string, so the en.f checks
                                    // below receive a String rather than null.
                                    final String resourceUri = ( staticResourceUri != null ) ? staticResourceUri.toString() : "";
                                    final String resourceContents = staticResource.c;

                                    final String clickThroughUri = vastAd.i();

                                    // Only the STATIC branch reads from this cr object.
                                    final cr adWebViewSettings = new cr( webView.b );

                                    // Rendering needs at least one of the URI and the inline
                                    // contents to pass en.f; the resource's a type then selects
                                    // the branch.
                                    if ( en.f( resourceUri ) || en.f( resourceContents ) )
                                    {
                                        if ( staticResource.a == com.applovin.a.a.i.STATIC )
                                        {
                                            // Render resource inside WebView
                                            webView.a.a( "AdWebView", "Rendering WebView for static VAST ad" );

                                            // The STATIC page is built by AdWebView.a from the
                                            // co.dB value, the resource URI and the placement, so
                                            // the inline contents play no part in this branch.
                                            final String renderedHtml = AdWebView.a( adWebViewSettings.a.a( co.dB ), resourceUri, placement );
                                            webView.loadDataWithBaseURL( appLovinAdBase.U(), renderedHtml, "text/html", null, "" );
                                        }
                                        else if ( staticResource.a == com.applovin.a.a.i.HTML )
                                        {
                                            // If there is HTML contents, lets build the renderer
                                            if ( en.f( resourceContents ) )
                                            {
                                                // HTML resources prefer inline contents over the
                                                // URI; the IFRAME branch below uses the opposite
                                                // order.
                                                String adHtml = AdWebView.a( clickThroughUri, resourceContents, placement );
                                                // If the built page fails en.f, the raw contents are
                                                // loaded instead, so an unusable result from
                                                // AdWebView.a still leaves the resource shown.
                                                if ( !en.f( adHtml ) )
                                                {
                                                    adHtml = resourceContents;
                                                }

                                                webView.a.a( "AdWebView", "Rendering WebView for HTML VAST ad with resourceContents: " + adHtml );

                                                // Finally, load the HTML resource inside the WebView
                                                webView.loadDataWithBaseURL( appLovinAdBase.U(), adHtml, "text/html", null, "" );
                                            }
                                            else if ( en.f( resourceUri ) )
                                            {
                                                // Load the resource URI inside the WebView
                                                webView.a.a( "AdWebView", "Preparing to load HTML VAST ad resourceUri" );
                                                // With no usable contents, the URI goes to the
                                                // five-argument webView.a with the base URL,
                                                // click-through URI, placement and the view's b
                                                // field, instead of a direct load here.
                                                webView.a( resourceUri, appLovinAdBase.U(), clickThroughUri, placement, webView.b );
                                            }
                                        }
                                        else if ( staticResource.a == com.applovin.a.a.i.IFRAME )
                                        {
                                            if ( en.f( resourceUri ) )
                                            {
                                                webView.a.a( "AdWebView", "Preparing to load iFrame VAST ad resourceUri" );
                                                webView.a( resourceUri, appLovinAdBase.U(), clickThroughUri, placement, webView.b );

                                            }
                                            // Without a resource URI, fall back to the inline contents
                                            else if ( en.f( resourceContents ) )
                                            {
                                                // If there is HTML contents, lets build the renderer
                                                String adHtml = AdWebView.a( clickThroughUri, resourceContents, placement );
                                                // Same fallback as the HTML branch: a built page
                                                // that fails en.f is replaced by the raw contents.
                                                if ( !en.f( adHtml ) )
                                                {
                                                    adHtml = resourceContents;
                                                }

                                                webView.a.a( "AdWebView", "Rendering WebView for iFrame VAST ad with resourceContents: " + adHtml );

                                                // Load the HTML resource inside the WebView
                                                webView.loadDataWithBaseURL( appLovinAdBase.U(), adHtml, "text/html", null, "" );
                                            }
                                        }
                                        else
                                        {
                                            // Any other resource type is only logged through e,
                                            // and nothing is loaded.
                                            webView.a.e( "AdWebView", "Failed to render VAST companion ad of invalid type" );
                                        }
                                    }
                                    else
                                    {
                                        webView.a.e( "AdWebView", "Unable to load companion ad. No resources provided." );
                                    }
                                }
                                else
                                {
                                    webView.a.a( "AdWebView", "No companion ad provided." );
                                }
                            }
                        }
                    }
                    catch ( final Throwable th )
                    {
                        // Any Throwable from the type checks, casts or loads is logged with the
                        // placement and swallowed, so the viewability step below still runs.
                        webView.a.a( "AdWebView", "Unable to render AppLovinAd with placement = \"" + placement + "\"", th );
                    }
                }
                else
                {
                    webView.a.f( "AdWebView", "Ad can not be loaded in a destroyed webview" );
                }

                // The tracker is skipped when the ad's ah() equals AppLovinAdSize.c, when o_2 is
                // true or when the ad is an ac; this check re-reads the controller's k rather than
                // the local copy.
                if ( a.k.ah() != com.applovin.d.AppLovinAdSize.c && !a.o_2 && !(a.k instanceof ac) )
                {
                    a.viewabilityTracker = new dj( a.k, a.c );
                    a.viewabilityTracker.a();
                    // The started tracker is stored on the view's c field as well as on the
                    // controller.
                    a.i.c = a.viewabilityTracker;
                }
            }
            else
            {
                // This message goes through a.c.d() rather than a.e, and names a premature
                // AppLovinAdView.destroy() as the reason there is no web view.
                a.c.d().f( "AppLovinAdView", "Unable to render advertisement for ad #" + a.k.ai() + ". Please make sure you are not calling AppLovinAdView.destroy() prematurely." );
            }
        }
    }
}

package com.applovin.a.b;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;

import com.applovin.a.a.e;
import com.applovin.a.a.h;
import com.applovin.a.a.i;
import com.applovin.a.c.eu;
import com.applovin.adview.AppLovinAdView;
import com.applovin.d.AppLovinAdSize;
import com.applovin.d.AppLovinSdk;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdViewTest implements com.applovin.d.AppLovinAdLoadListener, com.applovin.adview.AppLovinAdViewEventListener {
    private final AppLovinSdk sdk = new AppLovinSdk();
    private final AdViewControllerImpl ctl = new AdViewControllerImpl();
    private Activity activity;
    private AppLovinAdView adView;
    private Object received, closed;
    private int failed;

    public void a(com.applovin.d.AppLovinAd ad) { received = ad; }
    public void a(int code) { failed = code; }
    public void a(com.applovin.d.AppLovinAd ad, AppLovinAdView view) { closed = view == adView ? ad : null; }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        adView = new AppLovinAdView(activity);
        ctl.initializeAdView(adView, activity, new AppLovinAdSize(320, 50), "home", sdk);
        ctl.setAdLoadListener(this);
        ctl.setAdViewEventListener(this);
    }

    private eu htmlAd() throws Exception {
        return new eu(new JSONObject("{ad_id:7,base_url:'https://a.test/',html:'<p>{PLACEMENT}</p>',"
                + "web_view_settings:{allow_file_access:false,mixed_content_mode:'never_allow'}}"), new AppLovinAdSize(320, 50), sdk);
    }

    private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    @Test
    public void htmlAdArrivesAndIsRenderedIntoShownWebView() throws Exception {
        eu ad = htmlAd();
        ctl.adReceived(ad);
        assertNull(received);
        idle();
        assertSame(ad, received);
        assertEquals("https://a.test/", shadowOf(ctl.i).getLastLoadDataWithBaseURL().baseUrl);
        assertEquals("<p>home</p>", shadowOf(ctl.i).getLastLoadDataWithBaseURL().data);
        assertSame(adView, ctl.i.getParent());
        assertEquals(View.VISIBLE, ctl.i.getVisibility());
        assertEquals(50, ctl.i.getLayoutParams().height);
        assertFalse(ctl.i.getSettings().getAllowFileAccess());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, ctl.i.getSettings().getMixedContentMode());
        assertNotNull(ctl.viewabilityTracker);
        assertSame(ctl.viewabilityTracker, ctl.i.c);
    }

    private String vast(i kind, String uri, String contents) throws Exception {
        ctl.renderAd(new com.applovin.a.a.VastAd(new JSONObject("{html_template:'<div>{SOURCE}</div>'}"), AppLovinAdSize.c, sdk,
                new e(new h(kind, uri == null ? null : Uri.parse(uri), contents))));
        idle();
        return shadowOf(ctl.i).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void vastAdIsRenderedByItsCompanionResource() throws Exception {
        assertTrue(vast(i.STATIC, "https://a.test/c.png", null).contains("<img src=\"https://a.test/c.png\""));
        assertEquals("<div><b>ad</b></div>", vast(i.HTML, null, "<b>ad</b>"));
        assertEquals("<div>https://a.test/frame</div>", vast(i.IFRAME, "https://a.test/frame", null));
        assertNull(ctl.viewabilityTracker);
    }

    @Test
    public void failureReportsCodeAndHidesWebView() throws Exception {
        ctl.adReceived(htmlAd());
        idle();
        ctl.failedToReceiveAd(204);
        idle();
        assertEquals(204, failed);
        assertEquals(View.GONE, ctl.i.getVisibility());
    }

    @Test
    public void closingExpandedAdPutsWebViewBackAndReportsIt() throws Exception {
        eu ad = htmlAd();
        ctl.adReceived(ad);
        idle();
        ctl.expandAd();
        ab dialog = ctl.expandedDialog;
        assertNotSame(adView, ctl.i.getParent());
        ctl.contractAd();
        ctl.dismissInterstitialIfRequired();
        idle();
        assertSame(adView, ctl.i.getParent());
        assertFalse(dialog.isShowing());
        assertNull(ctl.n);
        assertSame(ad, closed);
    }

    @Test
    public void closeButtonIsDrawnAtGivenSize() {
        CloseButton button = new CloseButton(sdk, activity);
        button.a(60);
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        button.draw(new Canvas(bitmap));
        assertEquals(Color.WHITE, bitmap.getPixel(30, 1));
        assertEquals(Color.BLACK, bitmap.getPixel(30, 10));
        assertEquals(Color.WHITE, bitmap.getPixel(30, 30));
        assertEquals(0, bitmap.getPixel(59, 59));
    }
}

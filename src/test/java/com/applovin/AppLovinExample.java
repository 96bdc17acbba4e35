package com.applovin;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.applovin.a.b.AdViewControllerImpl;
import com.applovin.a.c.eu;
import com.applovin.adview.AppLovinAdView;
import com.applovin.d.AppLovinAdSize;
import com.applovin.d.AppLovinSdk;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

/** Hands an HTML ad to AppLovin's ad-view controller and shows what its web view loaded. */
@RunWith(RobolectricTestRunner.class)
public class AppLovinExample {
    @Test
    public void rendersHtmlAd() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowLog.stream = System.out;
        AppLovinSdk sdk = new AppLovinSdk();
        AppLovinAdView adView = new AppLovinAdView(activity);
        activity.setContentView(adView);

        AdViewControllerImpl controller = new AdViewControllerImpl();
        controller.initializeAdView(adView, activity, new AppLovinAdSize(320, 50), "example_banner", sdk);
        controller.setAdLoadListener(new com.applovin.d.AppLovinAdLoadListener() {
            public void a(com.applovin.d.AppLovinAd ad) { System.out.println("Load listener: ad #" + ad.ai() + " arrived"); }
            public void a(int code) { System.out.println("Load listener: failed with " + code); }
        });
        controller.adReceived(new eu(new JSONObject().put("ad_id", 1).put("base_url", "https://example.com/")
                .put("html", "<html><body><a href=\"https://example.com/?p={PLACEMENT}\">Example ad</a></body></html>"),
                new AppLovinAdSize(320, 50), sdk));
        shadowOf(Looper.getMainLooper()).idle();

        WebView webView = (WebView) adView.getChildAt(0);
        ViewGroup.LayoutParams size = webView.getLayoutParams();
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(webView).getLastLoadDataWithBaseURL();
        assertNotNull(page);
        System.out.println("Ad view holds " + webView.getClass().getName() + " (" + size.width + "x" + size.height + " px)");
        System.out.println("It loaded, with base " + page.baseUrl + ": " + page.data);
    }
}

package com.duapps.ad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.duapps.ad.mraid.interstitial.MraidActivity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Does the mediation's part for DU's MRAID interstitial: starts it with an HTML creative, shows it, closes it. */
@RunWith(RobolectricTestRunner.class)
public class MraidExample {
    @Test
    public void showAndClose() {
        Application app = RuntimeEnvironment.getApplication();
        String html = "<html><body><a href=\"https://ad.example/\">Play now</a></body></html>";
        InterstitialMraidAd ad = new InterstitialMraidAd();
        System.out.println("startAd with broadcastIdentifier 42 and Html-Response-Body " + html);
        ad.startAd(app, new CustomInterstitial.Listener() {
            public void onFailed(AdErrorCode errorCode) { System.out.println("listener: failed " + errorCode); }
            public void onShown() { System.out.println("listener: shown"); }
            public void onClicked() { System.out.println("listener: clicked"); }
            public void onDismissed() { System.out.println("listener: dismissed"); }
        }, Collections.<String, Object>singletonMap("broadcastIdentifier", 42L),
                Collections.singletonMap("Html-Response-Body", html), null);
        System.out.println("show()");
        ad.show();
        Intent intent = shadowOf(app).getNextStartedActivity();
        System.out.println("started " + intent.getComponent().getClassName());
        ActivityController<MraidActivity> controller = Robolectric.buildActivity(MraidActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        MraidActivity activity = controller.get();
        WebView web = (WebView) activity.closeableLayout.getChildAt(0);
        System.out.println("its web view (pre-rendered: " + (web.getContext() == app) + ") loaded: "
                + shadowOf(web).getLastLoadDataWithBaseURL().data);
        System.out.println("close button pressed");
        activity.closeableLayout.getChildAt(1).performClick();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

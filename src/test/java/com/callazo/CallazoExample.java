package com.callazo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;
import com.callazo.config.AdSessionOptions;
import com.callazo.session.AdSession;
import com.callazo.session.AdSessionCallback;
import com.callazo.session.DisplayAdSession;
import com.callazo.session.bridge.AvidJsInterface;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A display session on a WebView from register to end, printing what its callback sees. */
@RunWith(RobolectricTestRunner.class)
public class CallazoExample {
    @Test
    public void displaySession() {
        Context app = RuntimeEnvironment.getApplication();
        WebView ad = new WebView(app) {
            @Override public void loadUrl(String url) {
                System.out.println("  page runs: " + url.replace('\n', ' ').substring(0, Math.min(url.length(), 110)));
            }
        };
        DisplayAdSession session = new DisplayAdSession(app, "example-ad", new AdSessionOptions(false));
        session.listener = new AdSessionCallback() {
            public void onActivated() { System.out.println("callback: activated"); }
            public void onDeactivated() { System.out.println("callback: deactivated"); }
            public void onSessionEnded(AdSession s) { System.out.println("callback: session ended"); }
        };
        System.out.println("measurement script available: " + AdScript.isAvailable());
        System.out.println("registerView");
        session.registerView(ad);
        AvidJsInterface avid = (AvidJsInterface) shadowOf(ad).getJavascriptInterface("avid");
        System.out.println("page asks avid.getAvidAdSessionContext(): " + avid.getAvidAdSessionContext());
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("setAppActive(false)");
        session.setAppActive(false);
        System.out.println("end");
        session.end();
    }
}

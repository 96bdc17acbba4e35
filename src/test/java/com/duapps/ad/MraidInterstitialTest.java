package com.duapps.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.duapps.ad.mraid.interstitial.MraidActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MraidInterstitialTest {
    static final String HTML = "<html><body><a href='https://ad.example/'>Play now</a></body></html>";
    final Application app = RuntimeEnvironment.getApplication();
    final List<String> events = new ArrayList<>();
    final CustomInterstitial.Listener listener = new CustomInterstitial.Listener() {
        public void onFailed(AdErrorCode errorCode) { events.add("failed " + errorCode); }
        public void onShown() { events.add("shown"); }
        public void onClicked() { events.add("clicked"); }
        public void onDismissed() { events.add("dismissed"); }
    };

    void start(Map<String, Object> local, Map<String, String> server) {
        new InterstitialMraidAd().startAd(app, listener, local, server, null);
    }

    /** Starts an interstitial with the HTML, shows it and returns its activity, created from the intent show() sent. */
    ActivityController<MraidActivity> show() {
        InterstitialMraidAd ad = new InterstitialMraidAd();
        ad.startAd(app, listener, Collections.<String, Object>singletonMap("broadcastIdentifier", 42L),
                Collections.singletonMap("Html-Response-Body", HTML), null);
        ad.show();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MraidActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<MraidActivity> controller = Robolectric.buildActivity(MraidActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void shownInterstitialDisplaysThePreRenderedHtmlAndItsCloseButtonDismissesIt() {
        ActivityController<MraidActivity> controller = show();
        MraidActivity activity = controller.get();
        WebView web = (WebView) activity.closeableLayout.getChildAt(0);
        assertEquals(HTML, shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertSame("pre-rendered before the activity", app, web.getContext());
        assertEquals(-1, web.getLayoutParams().width);

        activity.closeableLayout.getChildAt(1).performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[shown, dismissed]", events.toString());
    }

    @Test
    public void aTapOnTheAdIsAClickAndAScrollIsNot() {
        ViewGroup ad = (ViewGroup) show().get().closeableLayout.getChildAt(0);
        // Robolectric's WebView ignores its frame; give it the size the screen gives it on a device.
        ReflectionHelpers.setField(ad, "mRight", 320);
        ReflectionHelpers.setField(ad, "mBottom", 480);
        touch(ad, 100, 100);
        touch(ad, 100, 300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[shown, clicked]", events.toString());
    }

    static void touch(ViewGroup view, float x, float upY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, upY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, upY, 0));
    }

    @Test
    public void startWithoutHtmlOrBroadcastIdIsRefused() {
        start(Collections.<String, Object>singletonMap("broadcastIdentifier", 42L), Collections.<String, String>emptyMap());
        start(Collections.<String, Object>emptyMap(), Collections.singletonMap("Html-Response-Body", HTML));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[failed NETWORK_INVALID_STATE, failed INTERNAL_ERROR]", events.toString());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}

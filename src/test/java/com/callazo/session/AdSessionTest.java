package com.callazo.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import com.callazo.AdScript;
import com.callazo.config.AdSessionOptions;
import com.callazo.session.bridge.AvidJsInterface;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class AdSessionTest {
    final Context app = RuntimeEnvironment.getApplication();
    final List<String> seen = new ArrayList<>();
    final Page page = new Page(app);

    static class Page extends WebView {
        final List<String> urls = new ArrayList<>();
        Page(Context c) { super(c); }
        @Override public void loadUrl(String url) { urls.add(url); }
        int count(String part) {
            int n = 0;
            for (String u : urls) if (u.contains("{avidbridge." + part)) n++;
            return n;
        }
    }

    @Before
    public void script() {
        System.setProperty("callazo.script", "src/test/resources/callazo/measure.js");
        AdScript.source = null;
    }

    <T extends View> AdSession<T> session(AdSession<T> s) {
        s.listener = new AdSessionCallback() {
            public void onActivated() { seen.add("active"); }
            public void onDeactivated() { seen.add("inactive"); }
            public void onSessionEnded(AdSession ended) { seen.add("ended"); }
        };
        return s;
    }

    /** The page asks for the session context, as the ad's JavaScript does; returns it. */
    static JSONObject ask(WebView view) throws Exception {
        String json = ((AvidJsInterface) shadowOf(view).getJavascriptInterface("avid")).getAvidAdSessionContext();
        shadowOf(Looper.getMainLooper()).idle();
        return new JSONObject(json);
    }

    @Test
    public void displaySessionRunsFromRegisterToEnd() throws Exception {
        AdSession<WebView> s = session(new DisplayAdSession(app, "ad-1", new AdSessionOptions(false)));
        s.registerView(page);
        assertTrue(seen.isEmpty());
        JSONObject context = ask(page);
        assertEquals("ad-1", context.getString("contentId"));
        assertEquals("display", context.getString("sessionType"));
        assertEquals(Arrays.asList("active"), seen);
        assertTrue(page.urls.get(0).startsWith("javascript: // Measurement script"));
        assertTrue(page.urls.get(1).contains("setAvidAdSessionContext({\"contentId\":\"ad-1\""));
        s.setAppActive(false);
        assertTrue(page.urls.get(2).endsWith("avidbridge.setAppState(\"inactive\")}"));
        s.end();
        assertTrue(page.urls.get(3).contains("avidbridge.endSession({\"timestamp\":"));
        assertEquals(Arrays.asList("active", "inactive", "ended"), seen);
    }

    @Test
    public void managedVideoSessionMeasuresNativeViewThroughHiddenWebView() throws Exception {
        ManagedVideoAdSession s = new ManagedVideoAdSession(app, "video-1", new AdSessionOptions(false));
        session(s);
        WebView hidden = s.getWebView();
        ShadowWebView shadow = shadowOf(hidden);
        assertEquals("<html><body></body></html>", shadow.getLastLoadData().data);
        s.scriptInjector.enqueueScript("https://verify.test/v.js");
        assertNull(shadow.getLastLoadedUrl());
        shadow.getWebViewClient().onPageFinished(hidden, "about:blank");
        assertTrue(shadow.getLastLoadedUrl().contains("\"src\",\"https://verify.test/v.js\""));

        s.videoTracker.recordEvent("AdLoaded", new JSONObject().put("skippable", true));
        s.registerView(new View(app));
        assertEquals("managedVideo", ask(hidden).getString("sessionType"));
        assertTrue(shadow.getLastLoadedUrl().endsWith("publishVideoEvent(\"AdLoaded\",{\"skippable\":true})}"));
        s.videoTracker.recordEvent("AdStarted", null);
        assertTrue(shadow.getLastLoadedUrl().endsWith("publishVideoEvent(\"AdStarted\")}"));
        assertEquals(Arrays.asList("active"), seen);
    }

    @Test
    public void deferredSessionIsActiveOnlyWhenPublished() throws Exception {
        AdSession<WebView> s = session(new VideoAdSession(app, "ad-2", new AdSessionOptions(true)));
        s.registerView(page);
        assertTrue(ask(page).getBoolean("deferred"));
        assertTrue(seen.isEmpty());
        assertEquals(0, page.count("publishReadyEventForDeferredAdSession"));
        s.tracker.publishReady();
        assertEquals(1, page.count("publishReadyEventForDeferredAdSession"));
        assertEquals(Arrays.asList("active"), seen);
    }

    @Test
    public void withoutScriptSessionNeverStarts() throws Exception {
        System.clearProperty("callazo.script");
        AdSession<WebView> s = session(new DisplayAdSession(app, "ad-4", new AdSessionOptions(false)));
        s.registerView(page);
        ask(page);
        s.setAppActive(true);
        assertFalse(AdScript.isAvailable());
        assertTrue(page.urls.isEmpty());
        assertTrue(seen.isEmpty());
    }

    @Test
    public void endingTwiceSendsTheEndOnce() throws Exception {
        AdSession<WebView> s = session(new DisplayAdSession(app, "ad-5", new AdSessionOptions(true)));
        s.registerView(page);
        ask(page);
        s.tracker.publishReady();
        s.end();
        s.end();
        s.tracker.publishReady();
        assertEquals(1, page.count("endSession"));
        assertEquals(Arrays.asList("active", "inactive", "ended"), seen.subList(0, 3));
        assertEquals(1, Collections.frequency(seen, "active"));
    }

    @Test
    public void registeringTheSameViewTwiceKeepsTheSession() throws Exception {
        AdSession<WebView> s = session(new DisplayAdSession(app, "ad-6", new AdSessionOptions(false)));
        s.registerView(page);
        Object avid = shadowOf(page).getJavascriptInterface("avid");
        ask(page);
        s.registerView(page);
        assertSame(avid, shadowOf(page).getJavascriptInterface("avid"));
        assertEquals(1, page.count("setAvidAdSessionContext"));
        assertEquals(Arrays.asList("active"), seen);
        s.registerView(new Page(app));
        assertEquals(Arrays.asList("active", "inactive"), seen);
    }
}

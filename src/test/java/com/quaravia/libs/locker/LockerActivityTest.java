package com.quaravia.libs.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorroro.Remote;
import com.duapps.ad.AdConfigManager;
import com.duapps.ad.ConfigReader;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.quaravia.libs.advert.AdsLoader;
import com.quaravia.libs.advert.AdvertController;
import com.quaravia.libs.advert.LockerNativeAdsLoader;
import com.quaravia.libs.advert.loader.AdLoadListener;
import com.quaravia.libs.advert.loader.AdLoader;
import com.quaravia.libs.locker.ads.LockerAdController;
import com.quaravia.libs.locker.ads.LockerApi;
import com.ui.lib.shimmer.ShimmerTextView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The lock screen with test hooks in LockerApi: the app's own hooks are LockerAdCallback and the others. */
@RunWith(RobolectricTestRunner.class)
public class LockerActivityTest {
    static final List<String> actions = new ArrayList<>();
    static int closeRate = 100;
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<LockerActivity> controller;
    private LockerActivity lock;

    public static class Callback implements LockerApi.LockerCallBack {
        public int getLockerCloseRate() { return closeRate; }
        public int getLockerStyle() { return 0; }
        public void onLockerAction(String actionId) { actions.add(actionId); }
        public void onLockerDismiss() { actions.add("dismiss"); }
    }

    public static class Controller implements LockerAdController, AdLoadListener {
        ViewGroup container;
        AdsLoader loader;
        public void onCreate() { loader.setAdLoadListener(this); loader.loadAd(container.getContext()); }
        public void onResume() { }
        public void onStop() { }
        public void onDestroy() { }
        public void setAdsLoader(AdsLoader adsLoader) { loader = adsLoader; }
        public void setAdsContainer(ViewGroup adsContainer) { container = adsContainer; }
        public void setLockerCallBack(LockerApi.LockerCallBack lockerCallBack) { }
        public void onAdLoaded(AdLoader ad) {
            TextView title = new TextView(container.getContext());
            title.setText(ad.getAd().getTitle());
            container.addView(title);
        }
        public void onAdLoadFailed(int errorCode, String reason) { }
        public void onImpression() { }
        public void onAdClick() { }
        public void onAdClose() { }
    }

    public static class Boost implements AdvertController {
        private AdListener listener;
        public static Boost getInstance() { return new Boost(); }
        public void loadAd() {
            NativeAd ad = new NativeAd(RuntimeEnvironment.getApplication(), "boost");
            ad.setAdListener(listener);
            ad.loadAd();
        }
        public void setListener(AdListener l) { listener = l; }
        public void destroy() { }
    }

    @Before
    public void hooks() {
        actions.clear();
        shadowOf(app).clearStartedServices();
        LockerApi.init(Callback.class, Controller.class, LockerNativeAdsLoader.class, Boost.class);
    }

    private void show() {
        controller = Robolectric.buildActivity(LockerActivity.class, new Intent("action_show_lock")).setup();
        lock = controller.get();
        ShadowChoreographer.setPaused(true);
    }

    private void idle(long ms) {
        for (long t = 0; t <= ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(16, ms - t)));
        }
    }

    private String text(int id) {
        return ((TextView) lock.findViewById(id)).getText().toString();
    }

    private void touch(float x0, float y0, float x1, float y1) {
        View v = lock.findViewById(R.id.locker_container);
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    @Test
    public void showsClockDateShimmerAndAd() throws Exception {
        shadowOf(app).grantPermissions("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE");
        Remote.set("ad_k_g_bd_lock_id", "7");
        ConfigReader.saveSidConfig(app, 7, "{\"priority\":[\"facebook\"]}");
        AdConfigManager.getInstance(app).setFbPlacementId(7, "fb-lock");
        show();
        assertEquals(new SimpleDateFormat(app.getString(R.string.locker_date_format)).format(new Date()), text(R.id.text_date));
        ((TextView) lock.findViewById(R.id.text_time)).setText("");
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle(500);
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date()), text(R.id.text_time));
        assertTrue(((ShimmerTextView) lock.findViewById(R.id.unlock_shimmer_layout)).getGradientX() > 0);
        assertEquals(View.VISIBLE, lock.findViewById(R.id.close).getVisibility());
        assertEquals(List.of("locker_page"), actions);
        assertTrue(lock.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        for (int i = 0; i < 20; i++) {
            idle(500);
        }
        ViewGroup ad = lock.findViewById(R.id.ad_container);
        assertTrue(((TextView) ad.getChildAt(0)).getText().toString().contains("fb-lock"));
        assertFalse(lock.isFinishing());
    }

    @Test
    public void closeButtonShownAtTheCallbacksRate() {
        closeRate = 0;
        show();
        closeRate = 100;
        assertEquals(View.INVISIBLE, lock.findViewById(R.id.close).getVisibility());
        lock.findViewById(R.id.close).performClick();
        assertTrue(lock.isFinishing());
    }

    @Test
    public void swipeRightAndHomeKeyUnlockTheRunningLock() {
        show();
        touch(10, 300, 300, 310);
        Intent command = shadowOf(app).getNextStartedService();
        assertEquals("action_un_lock", command.getAction());
        Robolectric.buildService(LockerService.class, command).create().startCommand(0, 1);
        Intent unlock = shadowOf(app).getNextStartedActivity();
        assertEquals("action_un_lock", unlock.getAction());
        assertFalse(lock.isFinishing());
        controller.newIntent(unlock);
        assertTrue(lock.isFinishing());

        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        idle(0);
        assertNull(shadowOf(app).getNextStartedActivity());
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle(0);
        assertEquals("action_un_lock", shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void swipeUpOpensTheCameraAndUnlocks() {
        show();
        touch(100, 400, 110, 100);
        assertEquals("android.media.action.IMAGE_CAPTURE", shadowOf(app).getNextStartedActivity().getAction());
        assertEquals("action_un_lock", shadowOf(app).getNextStartedService().getAction());
    }

    @Test
    public void rightTapBounces() {
        show();
        View surface = lock.findViewById(R.id.locker_container);
        touch(300, 300, 300, 300);
        idle(150);
        assertTrue(surface.getTranslationY() < 0);
        idle(1000);
        assertEquals(0f, surface.getTranslationY(), 0.01);
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void leftTapCleansAndShowsTheBoostAd() {
        show();
        touch(20, 300, 20, 300);
        assertEquals(List.of("locker_page", "locker_clean_btn", "dismiss"), actions);
        idle(100);
        assertEquals(View.GONE, lock.findViewById(R.id.boost_layout).getVisibility());
        assertEquals(app.getString(R.string.speed_complete), ShadowToast.getTextOfLatestToast());
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.ad_title);
        assertEquals(new NativeAd(app, "boost").getAdTitle(), title.getText().toString());
    }

    @Test
    public void cleanWithoutBoostAdEndsAfterFiveSeconds() {
        LockerApi.init(Callback.class, null, null, null);
        show();
        touch(20, 300, 20, 300);
        // Robolectric ends an infinite animation after one repeat; Android runs it until cancelled
        ReflectionHelpers.setField(ReflectionHelpers.getField(lock, "shakeAnimator"), "mRepeatCount", -1);
        View icon = lock.findViewById(R.id.boost_layout_icon);
        assertEquals(View.VISIBLE, lock.findViewById(R.id.boost_layout).getVisibility());
        float x = icon.getTranslationX();
        idle(100);
        assertNotEquals(x, icon.getTranslationX(), 0.01);
        idle(4800);
        assertNull(ShadowToast.getLatestToast());
        idle(200);
        assertEquals(View.GONE, lock.findViewById(R.id.boost_layout).getVisibility());
        assertEquals(app.getString(R.string.speed_complete), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }
}

package com.dorroro.ad.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorroro.Remote;
import com.dorroro.ad.LockerBoostAdLoader;
import com.duapps.ad.AdConfigManager;
import com.duapps.ad.ConfigReader;
import com.mopub.nativeads.ViewBinder;
import com.quaravia.libs.advert.AdsLoader;
import com.quaravia.libs.advert.R;
import com.quaravia.libs.advert.config.AdConfig;
import com.quaravia.libs.advert.loader.AdLoadListener;
import com.quaravia.libs.advert.loader.AdLoaderManager;
import com.quaravia.libs.locker.LockerActivity;
import com.quaravia.libs.locker.ads.LockerApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The app's hooks (given to LockerApi by LocalApplication) in a real lock screen. */
@RunWith(RobolectricTestRunner.class)
public class LockerHooksTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A loader of one network's native ad, to see the controller render each kind. */
    public static class Loader implements AdsLoader {
        static int type;
        private final AdLoaderManager manager = AdLoaderManager.getInstance("test_lock");
        public static Loader getInstance() { return new Loader(); }
        public void setAdLoadListener(AdLoadListener listener) { manager.listener = listener; }
        public void setViewBinder(ViewBinder viewBinder) { }
        public void loadAd(Context context) {
            AdConfig config = new AdConfig();
            config.admobNativeId = "lock-admob";
            config.facebookNativeId = "lock-fb";
            manager.loadNativeAd(context, config, type);
        }
    }

    @Before
    public void config() throws Exception {
        ReflectionHelpers.setStaticField(LockerBoostAdLoader.class, "instance", null);
        Remote.set("locker_style", "1", "lock_b_ad_eb", "true", "lock_b_ad_id", "boost", "lock_ad_target_vc", "1-10");
    }

    @After
    public void clear() throws Exception {
        Remote.values().clear();
    }

    private LockerActivity lock() {
        return Robolectric.buildActivity(LockerActivity.class, new Intent("action_show_lock")).setup().get();
    }

    private static String adTitle(View root) {
        TextView title = root.findViewById(R.id.ad_title);
        return title == null ? "" : title.getText().toString();
    }

    private static void leftTap(LockerActivity lock) {
        View v = lock.findViewById(com.quaravia.libs.locker.R.id.locker_container);
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 300, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 20, 300, 0));
    }

    @Test
    public void lockShowsTheAdOfItsDuSlot() throws Exception {
        shadowOf(app).grantPermissions("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE");
        Remote.set("ad_k_g_bd_lock_id", "7");
        ConfigReader.saveSidConfig(app, 7, "{\"priority\":[\"facebook\"]}");
        AdConfigManager.getInstance(app).setFbPlacementId(7, "fb-lock");
        LockerActivity lock = lock();
        assertTrue(Remote.idle(() -> adTitle(lock.findViewById(com.quaravia.libs.locker.R.id.ad_container)).contains("fb-lock")));
    }

    @Test
    public void controllerRendersAdMobAndAudienceNetworkAdsForStylesOneAndTwo() throws Exception {
        LockerApi.init(LockerAdCallback.class, NativeAdViewController.class, Loader.class, LockerBoostAdLoader.class);
        for (String style : new String[]{"1", "2"}) {
            for (int type : new int[]{16, 4}) {
                Remote.set("locker_style", style);
                Loader.type = type;
                ViewGroup ads = lock().findViewById(com.quaravia.libs.locker.R.id.ad_container);
                assertTrue(style + "/" + type, Remote.idle(() -> adTitle(ads).matches(".* for lock-(admob|fb)")));
                assertTrue(style + "/" + type + ": side padding kept", ads.getPaddingLeft() > 0);
            }
        }
        Remote.set("locker_style", "0");
        ViewGroup ads = lock().findViewById(com.quaravia.libs.locker.R.id.ad_container);
        assertFalse(Remote.idle(() -> ads.getChildCount() > 0));
    }

    @Test
    public void cleanEndsOtherAppsAndShowsTheBoostAdOncePerInterval() throws Exception {
        for (String name : new String[]{"com.other.game", "com.vendor.system"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.flags = name.startsWith("com.vendor") ? ApplicationInfo.FLAG_SYSTEM : 0;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityController<LockerActivity> lock = Robolectric.buildActivity(LockerActivity.class).setup();
        leftTap(lock.get());
        assertTrue(Remote.idle(() -> ShadowDialog.getLatestDialog() != null
                && adTitle(ShadowDialog.getLatestDialog().getWindow().getDecorView()).equals("Audience Network ad 1 for boost")));
        assertTrue(Remote.idle(() -> "com.other.game".equals(shadowOf(am).getBackgroundPackage())));
        assertTrue(Remote.idle(() -> app.getSharedPreferences("global-conf", 0).getLong("l.l.b.a.s.t", 0) > 0));
        ShadowDialog.reset();
        lock.destroy();

        leftTap(lock());
        Remote.idle(() -> false);
        assertNull("the interval since the last boost ad has not passed", ShadowDialog.getLatestDialog());
        assertEquals(app.getString(com.quaravia.libs.locker.R.string.speed_complete), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noBoostAdWhenSwitchedOffOrForAnotherVersion() throws Exception {
        for (String[] gate : new String[][]{{"lock_b_ad_eb", "false"}, {"lock_ad_target_vc", "2-10"}}) {
            config();
            Remote.set(gate);
            leftTap(lock());
            Remote.idle(() -> false);
            assertNull(gate[0], ShadowDialog.getLatestDialog());
        }
    }
}

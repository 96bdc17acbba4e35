package com.dorroro.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.PowerManager;

import com.dorroro.AdConfigStore;
import com.dorroro.Remote;
import com.quaravia.libs.advert.AdManager;
import com.quaravia.libs.advert.loader.AdLoadListener;
import com.quaravia.libs.advert.loader.AdLoader;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The rules each ad manager loads and passes an ad on by. */
@RunWith(RobolectricTestRunner.class)
public class AdManagersTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> loaded = new ArrayList<>();

    @After
    public void tearDown() throws Exception {
        Remote.values().clear();
        // this test's own instances took the shared loader's listener: the app's singleton is made anew and takes it back
        ReflectionHelpers.setStaticField(InterstitialAdManager.class, "instance", null);
        ReflectionHelpers.setStaticField(InAppInterstitialAdManager.class, "instance", null);
    }

    /** Loads, runs the main looper, and returns what the listener was given. */
    private String load(AdManager manager) throws Exception {
        loaded.clear();
        manager.setListener(new AdLoadListener() {
            public void onAdLoaded(AdLoader loader) {
                loaded.add(loader.getAdType() + " " + loader.getAd().getClass().getSimpleName());
            }

            public void onAdLoadFailed(int errorCode, String reason) {
                loaded.add("failed");
            }

            public void onImpression() {
            }

            public void onAdClick() {
            }

            public void onAdClose() {
            }
        });
        manager.load(app);
        Remote.idle(() -> false);
        return String.join(",", loaded);
    }

    @Test
    public void bannerOnlyWhenSwitchedOn() throws Exception {
        Remote.set("main_banner_types", "4", "main_admob_banner_id", "b", "main_admob_banner_eb", "false");
        assertEquals("", load(new BannerAdManager()));
        Remote.set("main_admob_banner_eb", "true");
        assertEquals("4 BannerAdWrapper", load(new BannerAdManager()));
    }

    @Test
    public void outerInterstitialNeedsTheScreenOnAndItsIntervalAndDropsAnExpiredCache() throws Exception {
        Remote.set("outer_interstitial_types", "4", "outer_admob_interstitial_id", "i", "launch_ad_eb_after_install_t", "0",
                "launch_ad_eb_vc", "3-3", "launch_ad_dur_time_min", "10", "outer_interstitial_expri", "1");
        InterstitialAdManager manager = new InterstitialAdManager();
        shadowOf(app.getSystemService(PowerManager.class)).setIsInteractive(false);
        assertEquals("screen off", "", load(manager));
        shadowOf(app.getSystemService(PowerManager.class)).setIsInteractive(true);
        AdConfigStore.writeLong(app, "l.o.int.s.t", System.currentTimeMillis());
        assertEquals("shown under 10 minutes ago: kept", "", load(manager));
        assertEquals(1, manager.cachedAds.size());
        AdLoader expired = manager.cachedAds.get(0).loader;
        manager.cachedAds.get(0).timestamp -= 2 * 60 * 1000;
        assertEquals("kept over a minute: expired, and a new one loaded and kept", "", load(manager));
        assertEquals(1, manager.cachedAds.size());
        assertNotSame(expired, manager.cachedAds.get(0).loader);
    }

    @Test
    public void inAppInterstitialLoadsAnewWhenItsCacheHasExpired() throws Exception {
        Remote.set("main_interstitial_types", "2|4", "main_facebook_interstitial_id", "f", "main_admob_interstitial_id", "a",
                "main_interstitial_expri", "1");
        InAppInterstitialAdManager interstitial = ReflectionHelpers.callConstructor(InAppInterstitialAdManager.class);
        load(interstitial);
        assertEquals("the second network's ad is kept", 1, interstitial.adCache.size());
        interstitial.adCache.get(0).timestamp -= 2 * 60 * 1000;
        assertTrue(load(interstitial).matches("\\d InterstitialAdWrapper"));
    }

    @Test
    public void boostAdDestroyedTwiceAfterItsImpression() throws Exception {
        Remote.set("lock_b_ad_eb", "true", "lock_b_ad_id", "boost", "lock_ad_target_vc", "1-10", "lock_b_ad_dur", "0");
        ReflectionHelpers.setStaticField(LockerBoostAdLoader.class, "instance", null);
        LockerBoostAdLoader boost = LockerBoostAdLoader.getInstance();
        boost.loadAd();
        Remote.idle(() -> false);
        boost.onLoggingImpression(null);
        boost.destroy();
        boost.destroy();
    }

    @Test
    public void launchVideoOnlyWithinItsVersionRange() throws Exception {
        Remote.set("launch_video_ad_s_tp", "16", "lanch_vid_admob_ad_id", "v", "launch_video_ad_ta_vc", "2-9");
        assertEquals("", load(new LaunchVideoAdManager()));
        Remote.set("launch_video_ad_ta_vc", "1-9");
        assertEquals("16 RewardVideoAdWrapper", load(new LaunchVideoAdManager()));
    }

    @Test
    public void inAppInterstitialLoads() throws Exception {
        Remote.set("main_interstitial_types", "2", "main_facebook_interstitial_id", "f");
        assertEquals("2 InterstitialAdWrapper", load(InAppInterstitialAdManager.getInstance()));
    }
}

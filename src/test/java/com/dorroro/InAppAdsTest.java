package com.dorroro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.quaravia.libs.advert.R;
import com.quaravia.libs.notify.manage.ui.NotifyCollectionGuideActivity;
import com.sunrise.pepapigpuzzle.MainActivity;
import com.umeng.analytics.AnalyticsApiTest;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

/** The launcher hosts the in-app ads: what comes once the remote config arrives (the sample config of the README). */
@RunWith(RobolectricTestRunner.class)
public class InAppAdsTest {
    private final SharedPreferences prefs = LocalApplication.instance.getSharedPreferences("global-conf", 0);
    private final ActivityController<MainActivity> launcher = Robolectric.buildActivity(MainActivity.class,
            new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(LocalApplication.instance.getPackageName()));

    @Before
    public void setUp() {
        AnalyticsApiTest.newApp();
    }

    @After
    public void tearDown() throws Exception {
        launcher.destroy();
        System.clearProperty("firebase.config");
        Remote.values().clear();
    }

    private static String text(View root, int id) {
        View view = root.findViewById(id);
        return view instanceof TextView ? ((TextView) view).getText().toString() : "";
    }

    @Test
    public void configBringsTheBannerInterstitialRewardAndVerifyDialog() throws Exception {
        System.setProperty("firebase.config", "src/test/resources/remoteconfig/ads_on.json");
        Activity activity = launcher.setup().get();
        RemoteConfig.getInstance().fetchRemoteConfig();
        View content = activity.findViewById(android.R.id.content);
        assertTrue("interstitial and reward shown", Remote.idle(() ->
                prefs.getLong("l.o.int.s.t", 0) > 0 && prefs.getLong("l.ap.vi.ad.s.t", 0) > 0));
        assertTrue("banner", Remote.idle(() -> content.toString().length() > 0 && hasText(content, "AdMob banner for main-banner")));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NativeAdDialog && dialog.isShowing());
        assertEquals("Audience Network ad 1 for main-verify", text(dialog.getWindow().getDecorView(), R.id.ad_title));
    }

    @Test
    public void verifyDialogRendersEachNetworksNativeAd() throws Exception {
        Remote.set("main_verify_ad_eb", "true", "main_verify_admob_ad_id", "v-admob", "main_verify_mopub_ad_id", "v-mopub",
                "ad_k_g_apl_key", "v-applovin", "main_verify_mob_ad_id", "v-mintegral");
        launcher.setup();
        for (String type : new String[]{"16", "128", "32", "64"}) {
            Remote.set("main_verify_ad_tp", type);
            EventBus.getDefault().post(new AdScheduler.ConfigFetchedEvent());
            assertTrue(type, Remote.idle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertTrue(type + ": " + text(dialog, R.id.ad_title), text(dialog, R.id.ad_title).matches(".* for v-\\w+"));
            assertTrue(type + ": the card sits inside the container's side padding",
                    dialog.findViewById(com.facebook.ads.R.id.ad_container).getPaddingLeft() > 0);
            dialog.findViewById(com.sunrise.pepapigpuzzle.R.id.boost_res_close).performClick();
        }
    }

    @Test
    public void aLauncherOpenedAgainShowsTheBannerOfTheConfigAlreadyFetched() throws Exception {
        Remote.set("main_admob_banner_eb", "true", "main_banner_types", "4", "main_admob_banner_id", "main-banner");
        View content = launcher.setup().get().findViewById(android.R.id.content);
        assertTrue(Remote.idle(() -> hasText(content, "AdMob banner for main-banner")));
    }

    @Test
    public void configBringsTheLaunchVideoAndBackShowsTheSecondInterstitialThenCloses() throws Exception {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        first.get().onBackPressed();
        assertTrue("no ad: closes at once", first.get().isFinishing());
        first.destroy();
        System.setProperty("firebase.config", "src/test/resources/remoteconfig/ads_on.json");
        MainActivity activity = launcher.setup().get();
        RemoteConfig.getInstance().fetchRemoteConfig();
        assertTrue("launch video shown", Remote.idle(() -> prefs.getLong("l.o.vi.ad.s.t", 0) > 0));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertTrue("closes after the interstitial", Remote.idle(activity::isFinishing));
    }

    @Test
    public void theMenuOpensTheCleanersIntro() {
        Activity activity = launcher.setup().get();
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertEquals("Notification cleaner", menu.getItem(0).getTitle().toString());
        activity.onOptionsItemSelected(menu.getItem(0));
        assertEquals(NotifyCollectionGuideActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().equals(text);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (hasText(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}

package com.quaravia.libs.advert.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duapps.ad.AdConfigManager;
import com.duapps.ad.ConfigReader;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.mopub.nativeads.ViewBinder;
import com.quaravia.libs.advert.config.AdConfig;
import com.quaravia.libs.advert.wrapper.BannerAdWrapper;
import com.quaravia.libs.advert.wrapper.InterstitialAdWrapper;
import com.quaravia.libs.advert.wrapper.NativeAdWrapper;
import com.quaravia.libs.advert.wrapper.RewardVideoAdWrapper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each kind of ad through AdLoaderManager, network by network, with the stand-in SDKs. */
@RunWith(RobolectricTestRunner.class)
public class AdLoaderManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private final AdConfig config = new AdConfig();
    private AdLoader loaded;

    private NativeAdWrapper load(String kind, int bit) {
        AdLoaderManager manager = AdLoaderManager.getInstance(kind + bit);
        manager.listener = new AdLoadListener() {
            public void onAdLoaded(AdLoader loader) {
                loaded = loader;
                events.add("loaded " + loader.getAdType());
            }

            public void onAdLoadFailed(int errorCode, String reason) {
                events.add("failed " + reason);
            }

            public void onImpression() {
                events.add("impression");
            }

            public void onAdClick() {
                events.add("click");
            }

            public void onAdClose() {
                events.add("close");
            }
        };
        manager.extra = new ViewBinder.Builder(android.R.layout.simple_list_item_2).titleId(android.R.id.text1).build();
        if (kind.equals("native")) {
            manager.loadNativeAd(app, config, bit);
        } else if (kind.equals("reward")) {
            manager.loadRewardAd(app, config, bit);
        } else if (kind.equals("banner")) {
            manager.loadBannerAd(app, config, bit);
        } else {
            manager.loadInterstitialAd(app, config, bit);
        }
        assertEquals("no result within the load call", "[]", events.toString());
        idle();
        return loaded == null ? null : loaded.getAd();
    }

    private void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    private void expect(String... expected) {
        idle();
        assertEquals(List.of(expected), events);
    }

    private void click(NativeAdWrapper ad) {
        View view = new View(app);
        ad.registerViewForInteraction(view, new AdIconView(app), new MediaView(app), Collections.singletonList(view));
        view.performClick();
    }

    @Test
    public void nativeDu() {
        shadowOf(app).grantPermissions("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE");
        ConfigReader.saveSidConfig(app, 7, "{\"priority\":[\"facebook\"]}");
        AdConfigManager.getInstance(app).setFbPlacementId(7, "fb-du");
        config.baiduId = 7;
        NativeAdWrapper ad = load("native", 2);
        assertTrue(ad.getTitle(), ad.getTitle().contains("fb-du"));
        click(ad);
        expect("loaded 2", "click");
    }

    @Test
    public void nativeAudienceNetwork() {
        config.facebookNativeId = "fb-native";
        NativeAdWrapper ad = load("native", 4);
        assertEquals("Audience Network ad 1 for fb-native", ad.getTitle());
        assertTrue(ad.getSocialContext().contains("fb-native"));
        click(ad);
        expect("loaded 4", "click", "impression");
    }

    @Test
    public void nativeAdmob() {
        config.admobNativeId = "admob-native";
        NativeAdWrapper ad = load("native", 16);
        UnifiedNativeAdView view = new UnifiedNativeAdView(app);
        TextView headline = new TextView(app);
        view.setHeadlineView(headline);
        view.setIconView(new View(app));
        ad.bindAdmobView(view);
        assertEquals("AdMob unified ad for admob-native", headline.getText().toString());
        headline.performClick();
        expect("loaded 16", "click", "impression");
    }

    @Test
    public void nativeAppLovin() {
        config.applovinKey = "applovin-key";
        NativeAdWrapper ad = load("native", 32);
        assertEquals("AppLovin ad for applovin-key", ad.getTitle());
        click(ad);
        assertEquals("https://ads.example/applovin-key/click", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void nativeMintegral() {
        config.mobvistaId = "mtg-native";
        NativeAdWrapper ad = load("native", 64);
        assertEquals("Mintegral ad for mtg-native", ad.getTitle());
        click(ad);
        expect("loaded 64", "click", "impression");
    }

    @Test
    public void nativeMopubRendersWithTheExtraViewBinder() {
        config.mopubNativeId = "mopub-native";
        FrameLayout holder = new FrameLayout(app);
        load("native", 128).renderInto(app, holder);
        assertEquals("MoPub ad for mopub-native", ((TextView) holder.findViewById(android.R.id.text1)).getText().toString());
    }

    @Test
    public void failedLoadsReachTheListener() {
        config.facebookNativeId = "";
        config.admobNativeId = "";
        load("native", 4 | 16);
        expect("failed No fill", "failed AdMob error 1");
    }

    private void showReward(int bit) {
        assertTrue(((RewardVideoAdWrapper) load("reward", bit)).showAd());
        expect("loaded " + bit, "impression", "close");
    }

    @Test
    public void rewardAudienceNetwork() {
        config.facebookRewardId = "fb-reward";
        showReward(2);
    }

    @Test
    public void rewardAdColony() {
        config.adColonyId = "adcolony-zone";
        showReward(4);
    }

    @Test
    public void rewardMintegral() {
        config.mobvistaId = "mtg-reward";
        showReward(8);
    }

    @Test
    public void rewardAdmob() {
        config.admobRewardId = "admob-reward";
        showReward(16);
    }

    @Test
    public void bannerAudienceNetwork() {
        config.facebookBannerId = "fb-banner";
        BannerAdWrapper ad = (BannerAdWrapper) load("banner", 2);
        assertEquals("Audience Network banner for fb-banner", ad.facebookBanner.getText().toString());
        ad.facebookBanner.performClick();
        expect("loaded 2", "click");
    }

    @Test
    public void bannerAdmob() {
        config.admobBannerId = "admob-banner";
        BannerAdWrapper ad = (BannerAdWrapper) load("banner", 4);
        assertEquals("AdMob banner for admob-banner", ad.admobBanner.getText().toString());
        ad.admobBanner.performClick();
        expect("loaded 4", "click");
    }

    private void showInterstitial(int bit) {
        ((InterstitialAdWrapper) load("interstitial", bit)).showAd();
        expect("loaded " + bit, "impression", "close");
    }

    @Test
    public void interstitialAudienceNetwork() {
        config.facebookInterstitialId = "fb-interstitial";
        showInterstitial(2);
    }

    @Test
    public void interstitialAdmob() {
        config.admobInterstitialId = "admob-interstitial";
        showInterstitial(4);
    }
}

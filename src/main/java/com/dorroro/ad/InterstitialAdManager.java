/*
 * Manages one outer interstitial ad slot on top of the shared AdLoaderManager keyed
 * "key_out_interstitial". load first reuses or prunes previously loaded ads, then checks gating
 * rules and asks the loader for a new interstitial. Results come back through the private
 * adCallback, which either hands the ad to the caller's listener as cachedAd or parks it in
 * cachedAds with a timestamp. The impression time stored under "l.o.int.s.t" links the two halves:
 * onImpression writes it, and onAdLoaded reads it to decide whether a fresh ad may be delivered
 * now.
 */
package com.dorroro.ad;

import android.content.Context;
import android.text.TextUtils;

import com.quaravia.libs.advert.AdManager;
import com.quaravia.libs.advert.config.AdConfig;
import com.quaravia.libs.advert.config.RemoteConfigHelper;
import com.quaravia.libs.advert.loader.AdLoadListener;
import com.quaravia.libs.advert.loader.AdLoader;
import com.quaravia.libs.advert.loader.AdLoaderManager;
import com.quaravia.libs.advert.loader.CacheEntry;
import com.dorroro.AdConfigStore;
import com.dorroro.ConfigPrefs;
import com.dorroro.LocalApplication;
import com.dorroro.RemoteConfig;
import com.dorroro.RemoteFeatureTask;
import com.dorroro.eligibility.AdEligibility;
import com.dorroro.ad.policy.AdPolicy;
import com.umeng.analytics.AnalyticsApi;

import java.util.ArrayList;
import java.util.List;

public final class InterstitialAdManager implements AdManager {
    private static InterstitialAdManager instance;
    public AdLoadListener adListener;
    /**
     * Holds ads that arrived while one was already held or too soon after the last impression.
     * Each has its arrival time, so load can drop the ones older than the remote expiry.
     */
    final List<CacheEntry> cachedAds = new ArrayList<>();
    AdLoader cachedAd;
    /**
     * True from the moment a request is sent until the callback reports success or failure. Both
     * load and canShowAd refuse to start another request while it is set.
     */
    boolean loading = false;

    private AdLoaderManager adLoader;

    private AdLoadListener adCallback = new AdLoadListener() {
        @Override
        public void onAdLoaded(AdLoader ad) {
            new StringBuilder("onAdLoaded: 广告加载成功").append(String.valueOf(ad.getAdType()));
            ad.setLoadTime(System.currentTimeMillis());
            long lastShow = AdConfigStore.readLong(LocalApplication.instance, "l.o.int.s.t");
            // Sets the minimum gap between an impression and delivering a new ad, converted from
            // minutes in remote config; for example 30 becomes 1,800,000 ms.
            long durationMillis = RemoteConfig.getInstance().getLong("launch_ad_dur_time_min") * 60 * 1000;
            // Delivers only when no ad is held and the gap since the last impression has passed.
            // Otherwise the ad goes to the cache and the listener is not told yet.
            if (cachedAd == null && System.currentTimeMillis() - lastShow >= durationMillis) {
                cachedAd = ad;
                loading = false;

                if (adListener != null) {
                    adListener.onAdLoaded(ad);
                }
                return;
            }
            loading = false;
            cachedAds.add(new CacheEntry(System.currentTimeMillis(), ad));
            new StringBuilder("onAdLoaded: 已经加载到广告了，加入缓存 ").append(String.valueOf(ad.getAdType()));
        }

        @Override
        public void onAdLoadFailed(int code, String message) {
            new StringBuilder("onAdLoadFailed: code=").append(code).append(" msg=").append(message);
            loading = false;
            if (adListener != null) {
                adListener.onAdLoadFailed(code, message);
            }
        }

        @Override
        public void onAdClick() {
            if (adListener != null) {
                adListener.onAdClick();
            }
        }

        @Override
        public void onImpression() {
            if (adListener != null) {
                adListener.onImpression();
            }
            // Records the show time that onAdLoaded compares against the launch_ad_dur_time_min
            // gap.
            AdConfigStore.writeLong(LocalApplication.instance, "l.o.int.s.t", System.currentTimeMillis());
        }

        @Override
        public void onAdClose() {
            if (adListener != null) {
                adListener.onAdClose();
            }
            // Destroying the shown ad frees the slot, so the next load reuses a cached entry or
            // requests a new one.
            if (cachedAd != null) {
                cachedAd.destroy();
                cachedAd = null;
            }
        }
    };

    public InterstitialAdManager() {
        adLoader = AdLoaderManager.getInstance("key_out_interstitial");
        adLoader.listener = adCallback;
    }

    /**
     * Lazily creates one shared instance; synchronized so that concurrent first calls do not build
     * two.
     */
    public static synchronized InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    private static AdConfig buildConfig() {
        AdConfig config = new AdConfig();
        config.admobInterstitialId = RemoteConfigHelper.getString("outer_admob_interstitial_id");
        config.facebookInterstitialId = RemoteConfigHelper.getString("outer_fb_interstitial_id");
        return config;
    }

    /**
     * ORs together the '|'-separated integers from remote config and skips parts that fail to
     * parse; for example "1|4|x" yields 5, and an empty value yields 0.
     */
    private static int getAdTypeFlags() {
        int adTypeFlags = 0;
        String adTypeStr = RemoteConfig.getInstance().getString("outer_interstitial_types");
        if (TextUtils.isEmpty(adTypeStr)) {
            return 0;
        }
        String[] split = adTypeStr.split("\\|");
        for (String s : split) {
            try {
                adTypeFlags |= Integer.parseInt(s);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return adTypeFlags;
    }

    private boolean canShowAd() {
        if (loading) {
            return false;
        }
        // A set test-device flag skips the policy block check; the time and version checks below
        // still apply.
        boolean eligible = AdEligibility.isTestDeviceFlagSet();
        if (!eligible && AdPolicy.isPolicyBlocked(LocalApplication.instance)) {
            return false;
        }

        // Hold off until enough hours have passed since the first app open
        long current = System.currentTimeMillis();
        long firstOpenTime = ConfigPrefs.getLong(LocalApplication.instance, "k.app.fir.op", 0L);
        long interval = current - firstOpenTime;
        float hours = RemoteConfig.getInstance().getFloat("launch_ad_eb_after_install_t", 6);
        // Converts hours to milliseconds; the default 6 gives 21,600,000 ms. If no first-open time
        // is stored, the default 0 makes the interval the whole epoch time, so this check passes.
        float duration2First = hours * 3.6E06F;
        boolean intervalEnoughSince = interval >= duration2First;
        if (!intervalEnoughSince) {
            return false;
        }
        // A fixed version number is checked against the remote range string, and the ad is blocked
        // when it falls outside that range.
        int currentVersion = 3;
        String versionStr = RemoteConfig.getInstance().getString("launch_ad_eb_vc");
        if (!RemoteFeatureTask.isVersionInRange(currentVersion, versionStr)) {
            return false;
        }
        return true;
    }

    @Override
    public void load(Context context) {
        // Any held ad is destroyed first, so each load call delivers a different ad object, from
        // the cache or the network.
        if (cachedAd != null) {
            cachedAd.destroy();
            cachedAd = null;
        }
        if (cachedAds.size() > 0) {
            List<CacheEntry> list = new ArrayList<>();
            // Walks the entries in arrival order. Every visited entry is removed afterwards,
            // expired ones are destroyed, and the first unexpired one becomes cachedAd and is
            // delivered.
            for (CacheEntry entry : cachedAds) {
                list.add(entry);
                if (!entry.isExpired(RemoteConfig.getInstance().getLong("outer_interstitial_expri"))) {
                    cachedAd = entry.loader;
                    if (adListener != null) {
                        adListener.onAdLoaded(entry.loader);
                    }
                    break;
                }
                entry.loader.destroy();
            }

            synchronized (cachedAds) {
                cachedAds.removeAll(list);
            }
            // A fresh cached ad was delivered, so no network request is made.
            if (cachedAd != null) {
                return;
            }
        }

        if (!canShowAd()) {
            return;
        }
        // Logged only when all gating checks pass, just before the request.
        AnalyticsApi.onEvent(context, "ad_lanch_interstitial_ready");

        if (!loading) {
            loading = true;
            adLoader.loadInterstitialAd(context, buildConfig(), getAdTypeFlags());
        }
    }

    @Override
    public void setListener(AdLoadListener listener) {
        this.adListener = listener;
    }

    @Override
    public void setExtra(Object obj) {
    }
}

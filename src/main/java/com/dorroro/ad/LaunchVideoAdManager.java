/*
 * Keeps a launch rewarded-video ad ready using the shared AdLoaderManager keyed
 * "key_launch_video". load hands back a held ad if there is one, otherwise the first unexpired ad
 * from cachedAds, and only then, after a cooldown and version check, requests a new reward ad. The
 * private adCallback forwards every event to adListener and stores the impression time that
 * canShowAd later reads, so the cooldown is measured from the last time an ad was actually shown.
 * adListener must be set before any ad event arrives, since the callback calls it without a null
 * check.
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
import com.dorroro.AdConfigStore;
import com.dorroro.LocalApplication;
import com.dorroro.RemoteConfig;
import com.dorroro.RemoteFeatureTask;

import java.util.ArrayList;
import java.util.List;

public final class LaunchVideoAdManager implements AdManager {
    public AdLoadListener adListener;
    /**
     * Holds extra ads that loaded while cachedAd was already set; load promotes the first
     * unexpired one.
     */
    final List<AdLoader> cachedAds = new ArrayList<>();
    boolean loading = false;

    AdLoader cachedAd;
    private AdLoaderManager adLoader;

    private AdLoadListener adCallback = new AdLoadListener() {
        @Override
        public void onAdLoaded(AdLoader ad) {
            new StringBuilder("onAdLoaded: 广告加载成功 type=").append(String.valueOf(ad.getAdType()));
            ad.setLoadTime(System.currentTimeMillis());
            // When an ad is already held, the new one is queued instead of replacing it, and the
            // listener is not called for it.
            if (cachedAd != null) {
                LaunchVideoAdManager.this.cachedAds.add(ad);
                new StringBuilder("onAdLoaded: 已经加载到广告了，加入缓存 ").append(String.valueOf(ad.getAdType()));
                return;
            }
            cachedAd = ad;
            loading = false;
            adListener.onAdLoaded(ad);
        }

        @Override
        public void onAdLoadFailed(int code, String message) {
            new StringBuilder("onAdLoadFailed: code=").append(code).append(" msg=").append(message);
            loading = false;
            adListener.onAdLoadFailed(code, message);
        }

        @Override
        public void onAdClick() {
            adListener.onAdClick();
        }

        @Override
        public void onImpression() {
            adListener.onImpression();
            AdConfigStore.writeLong(LocalApplication.instance, "l.o.vi.ad.s.t", System.currentTimeMillis());
        }

        @Override
        public void onAdClose() {
            adListener.onAdClose();
        }
    };

    public LaunchVideoAdManager() {
        adLoader = AdLoaderManager.getInstance("key_launch_video");
        adLoader.listener = adCallback;
    }

    private static AdConfig buildConfig() {
        AdConfig config = new AdConfig();
        config.admobRewardId = RemoteConfigHelper.getString("lanch_vid_admob_ad_id");
        config.facebookRewardId = RemoteConfigHelper.getString("lanch_vid_fb_ad_id");
        config.mobvistaId = RemoteConfigHelper.getString("lanch_vid_mob_ad_id");
        config.adColonyId = RemoteConfigHelper.getString("lanch_vid_adclo_ad_id");
        return config;
    }

    /**
     * An ad with load time 0 never expires. Otherwise the limit is the configured hours, default
     * 1, so 3,600,000 ms; 1.5 hours gives 5,400,000 ms.
     */
    private static boolean isExpired(AdLoader cachedAd) {
        float hours = RemoteConfig.getInstance().getFloat("launch_video_ad_exp_t", 1);
        return cachedAd.getLoadTime() != 0L && System.currentTimeMillis() - cachedAd.getLoadTime() > hours * 60 * 60 * 1000;
    }

    /**
     * Parses the same way as the other managers: "2|8" gives 10, and parts that fail to parse are
     * skipped.
     */
    private static int getAdTypeFlags() {
        int adTypeFlags = 0;
        String adTypeStr = RemoteConfig.getInstance().getString("launch_video_ad_s_tp");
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

    private static boolean canShowAd() {
        // Converts the cooldown from seconds in config, so 120 becomes 120,000 ms, and compares it
        // against the time onImpression last stored.
        int durMs = (int) (RemoteConfig.getInstance().getLong("launch_video_ad_dur_sec") * 1000);
        long lastShow = AdConfigStore.readLong(LocalApplication.instance, "l.o.vi.ad.s.t");
        long current = System.currentTimeMillis();
        if (current - lastShow < durMs) {
            return false;
        }
        int currentVersion = 1;
        String versionStr = RemoteConfig.getInstance().getString("launch_video_ad_ta_vc");
        if (!RemoteFeatureTask.isVersionInRange(currentVersion, versionStr)) {
            return false;
        }
        return true;
    }

    @Override
    public void load(Context context) {
        // A held ad is handed out again instead of loading another, so repeated calls return the
        // same ad object.
        if (cachedAd != null) {
            if (adListener != null) {
                adListener.onAdLoaded(cachedAd);
            }
            return;
        }

        if (cachedAds.size() > 0) {
            List<AdLoader> list = new ArrayList<>();
            // Visited entries are collected and removed together after the loop, so the list is
            // not changed while iterating; expired ones are destroyed along the way.
            for (AdLoader adLoader : cachedAds) {
                list.add(adLoader);
                if (!isExpired(adLoader)) {
                    cachedAd = adLoader;
                    adListener.onAdLoaded(cachedAd);
                    break;
                }
                adLoader.destroy();
            }

            synchronized (cachedAds) {
                cachedAds.removeAll(list);
            }
            if (cachedAd != null) {
                return;
            }
        }

        if (!canShowAd()) {
            return;
        }

        if (!loading) {
            loading = true;
            adLoader.loadRewardAd(context, buildConfig(), getAdTypeFlags());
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

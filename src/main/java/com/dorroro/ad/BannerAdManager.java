/*
 * Keeps one current banner ad plus a queue of extra loaded ads, and forwards load events to an
 * outside listener. The constructor attaches an inner listener to the loader obtained under
 * "key_m_banner". load destroys the current ad, serves the first unexpired queued ad if there is
 * one, and otherwise asks the loader for a new banner when remote config enables banners and no
 * request is pending. A result that arrives while an ad is already held is queued with its arrival
 * time instead of replacing it. The inner listener calls listener without a null check, so
 * setListener must be called before any load.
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
import com.dorroro.RemoteConfig;

import java.util.ArrayList;
import java.util.List;

public final class BannerAdManager implements AdManager {
    public AdLoadListener listener;
    /**
     * The ad handed to the listener; it is destroyed and cleared on close, at the start of each
     * load and on release.
     */
    AdLoader cachedAd;
    /**
     * Queued ads in arrival order; entries are added by the inner listener and pruned in load.
     */
    final List<CacheEntry> adCache = new ArrayList<>();
    private AdLoadListener adListener = new AdLoadListener() {
        @Override
        public final void onAdClick() {
            listener.onAdClick();
        }

        @Override
        public final void onAdClose() {
            listener.onAdClose();

            // Destroying the closed ad keeps the next load from serving it again.
            if (cachedAd != null) {
                cachedAd.destroy();
                cachedAd = null;
            }
        }

        @Override
        public final void onAdLoadFailed(int code, String message) {
            new StringBuilder("onAdLoadFailed: code=").append(code).append(" msg=").append(message);

            // Clearing the flag lets the next load send a new request.
            loading = false;
            listener.onAdLoadFailed(code, message);
        }

        @Override
        public final void onAdLoaded(AdLoader ad) {
            new StringBuilder("onAdLoaded: 广告加载成功").append(String.valueOf(ad.getAdType()));
            ad.setLoadTime(System.currentTimeMillis());

            // an ad is already showing, keep the new one for later
            if (cachedAd != null) {
                adCache.add(new CacheEntry(System.currentTimeMillis(), ad));

                new StringBuilder("onAdLoaded: 已经加载到广告了，缓存 ").append(String.valueOf(ad.getAdType()));

                return;
            }

            // The flag is reset only when this result becomes the current ad; a result that is
            // queued returns before this.
            loading = false;

            cachedAd = ad;

            listener.onAdLoaded(ad);
        }

        @Override
        public final void onImpression() {
            listener.onImpression();
        }
    };
    boolean loading = false;

    private AdLoaderManager adLoader;

    public BannerAdManager() {
        adLoader = AdLoaderManager.getInstance("key_m_banner");
        // Assigning the field replaces any listener the loader held before.
        adLoader.listener = adListener;
    }

    @Override
    public final void setExtra(Object extra) {

    }

    /**
     * Banners are enabled only when "main_admob_banner_eb" is true; the check gates new requests,
     * not queued ads.
     */
    private static boolean isBannerEnabled() {
        final RemoteConfig rc = RemoteConfig.getInstance();
        if (!rc.getBoolean("main_admob_banner_eb")) {
            return false;
        }
        return true;
    }

    private static AdConfig buildConfig() {
        final AdConfig config = new AdConfig();
        // Both IDs are read again on every request, so remote config changes apply to the next
        // load.
        config.admobBannerId = RemoteConfigHelper.getString("main_admob_banner_id");
        config.facebookBannerId = RemoteConfigHelper.getString("main_facebook_banner_id");
        return config;
    }

    /**
     * Parses a "|"-separated list and ORs the numbers, e.g. "4|16" gives 20 and "4|x|16" also
     * gives 20 because the unparsable piece is skipped after printing its stack trace; an empty
     * value gives 0.
     */
    private static int getBannerTypes() {
        final RemoteConfig rc = RemoteConfig.getInstance();
        final String value = rc.getString("main_banner_types");
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        final String[] vs = value.split("\\|");
        int adType = 0;
        for (final String v : vs) {
            try {
                adType |= Integer.parseInt(v);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return adType;
    }

    /**
     * Destroys the current ad and the loader; ads still queued in adCache are not destroyed here.
     */
    public final void release() {
        if (cachedAd != null) {
            cachedAd.destroy();
            cachedAd = null;
        }
        loading = false;
        adLoader.destroy();
    }

    @Override
    public final void load(Context context) {
        // The current ad is always dropped first, even if it is still fresh.
        if (cachedAd != null) {
            cachedAd.destroy();
            cachedAd = null;
        }

        if (adCache.size() > 0) {
            final List<CacheEntry> invalidAds = new ArrayList<>();
            // Each entry visited is marked for removal: expired ones, judged against
            // "main_banner_expri", are destroyed, and the first fresh one becomes the current ad
            // and is reported, while entries after it stay queued.
            for (CacheEntry item : adCache) {
                invalidAds.add(item);
                if (item.isExpired(RemoteConfig.getInstance().getLong("main_banner_expri"))) {
                    item.loader.destroy();
                    continue;
                }

                cachedAd = item.loader;

                listener.onAdLoaded(cachedAd);

                break;
            }
            // Removal happens after the loop because removing inside the for-each would throw
            // ConcurrentModificationException.
            synchronized (adCache) {
                adCache.removeAll(invalidAds);
            }
            // A queued ad was served, so no new request is sent.
            if (cachedAd != null) {
                return;
            }
        }

        if (!isBannerEnabled()) {
            return;
        }

        // The flag keeps a second request from starting while one is pending.
        if (!loading) {
            loading = true;
            adLoader.loadBannerAd(context, buildConfig(), getBannerTypes());
        }
    }

    @Override
    public final void setListener(AdLoadListener listener) {
        this.listener = listener;
    }
}

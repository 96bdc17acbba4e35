/*
 * A caller fetches the manager for a tag, sets listener (and extra before a native load), then
 * calls a load method. Each set bit creates one loader through AdLoaderFactory, records it in
 * loaders and subscribes the manager to it. Loader events and construction failures both arrive at
 * the five callback methods, which drop them while listener is null. destroy tears down the
 * recorded loaders but leaves the manager mapped to its tag.
 */
package com.quaravia.libs.advert.loader;

import android.content.Context;

import com.quaravia.libs.advert.config.AdConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One manager per tag; starts a loader for every network flag set in the
 * given bit mask and forwards the loaders' callbacks to its listener.
 */
public final class AdLoaderManager implements AdLoadListener {

    /**
     * Handed only to the native loader started for flag 0x80; every other loader gets null, so set
     * it before calling loadNativeAd.
     */
    public Object extra;
    public AdLoadListener listener;
    /**
     * Tag to manager map; entries are only ever added, so repeated calls with one tag return the
     * same object.
     */
    private static final HashMap<String, AdLoaderManager> instances = new HashMap<>();

    /**
     * Every loader started by any load method; only destroy empties it.
     */
    private final List<AdLoader> loaders = new ArrayList<>();

    private AdLoaderManager() {
    }

    /**
     * The manager is created on first use of a tag while holding the map's lock, so two threads
     * asking for the same tag receive the same instance; a null tag is a valid HashMap key.
     */
    public static AdLoaderManager getInstance(String tag) {
        synchronized (instances) {
            if (!instances.containsKey(tag)) {
                instances.put(tag, new AdLoaderManager());
            }
            return instances.get(tag);
        }
    }

    /**
     * The loader joins loaders before its listener and extra are set, so if setListener or
     * setExtra throws it stays in the list and destroy still reaches it. Any failure is reported
     * synchronously as error -1 with the exception text.
     */
    private void startNativeLoader(Context context, AdConfig config, int adType, Object extra) {
        try {
            AdLoader loader = AdLoaderFactory.createNativeLoader(context, config, adType);
            loaders.add(loader);
            loader.setListener(this);
            loader.setExtra(extra);
        } catch (Exception e) {
            onAdLoadFailed(-1, e.toString());
        }
    }

    private void startRewardLoader(Context context, AdConfig config, int adType) {
        try {
            AdLoader loader = AdLoaderFactory.createRewardLoader(context, config, adType);
            loaders.add(loader);
            loader.setListener(this);
            loader.setExtra(null);
        } catch (Exception e) {
            onAdLoadFailed(-1, e.toString());
        }
    }

    private void startBannerLoader(Context context, AdConfig config, int adType) {
        try {
            AdLoader loader = AdLoaderFactory.createBannerLoader(context, config, adType);
            loaders.add(loader);
            loader.setListener(this);
            loader.setExtra(null);
        } catch (Exception e) {
            onAdLoadFailed(-1, e.toString());
        }
    }

    private void startInterstitialLoader(Context context, AdConfig config, int adType) {
        try {
            AdLoader loader = AdLoaderFactory.createInterstitialLoader(context, config, adType);
            loaders.add(loader);
            loader.setListener(this);
            loader.setExtra(null);
        } catch (Exception e) {
            onAdLoadFailed(-1, e.toString());
        }
    }

    /**
     * Destroys in insertion order, then empties the list; the manager can start new loads
     * afterwards.
     */
    public final void destroy() {
        synchronized (loaders) {
            for (AdLoader loader : loaders) {
                loader.destroy();
            }
            loaders.clear();
        }
    }

    /**
     * Bits are tested in the fixed order 2, 0x20, 0x40, 4, 0x80, 0x10, and each set bit is passed
     * as the loader's adType. For adTypes 0x86, loaders start for 2, then 4, then 128; zero starts
     * none and other bits are ignored.
     */
    public final void loadNativeAd(final Context context, AdConfig config, int adTypes) {
        if ((adTypes & 2) == 2) {
            new StringBuilder("loadNativeAd: 加载百度广告 id=").append(config.baiduId);
            startNativeLoader(context, config, 2, null);
        }
        if ((adTypes & 0x20) == 32) {
            new StringBuilder("loadNativeAd: 加载Applovin广告 key=").append(config.applovinKey);
            startNativeLoader(context, config, 32, null);
        }
        if ((adTypes & 0x40) == 64) {
            new StringBuilder("loadNativeAd: 加载Mobvista广告 id=").append(config.mobvistaId);
            startNativeLoader(context, config, 64, null);
        }
        if ((adTypes & 4) == 4) {
            new StringBuilder("loadNativeAd: 加载Facebook广告 id=").append(config.facebookNativeId);
            startNativeLoader(context, config, 4, null);
        }
        if ((adTypes & 0x80) == 128) {
            new StringBuilder("loadNativeAd: 加载Mopub广告 id=").append(config.mopubNativeId);
            startNativeLoader(context, config, 128, extra);
        }
        if ((adTypes & 0x10) == 16) {
            new StringBuilder("loadNativeAd: 加载Mopub广告 id=").append(config.admobNativeId);
            startNativeLoader(context, config, 16, null);
        }
    }

    /**
     * Reward flags are 2, 4, 8 and 16, tested in ascending order; adTypes 0x1C starts three reward
     * loaders typed 4, 8 and 16.
     */
    public final void loadRewardAd(Context context, AdConfig config, int adTypes) {
        if ((adTypes & 2) == 2) {
            new StringBuilder("loadRewardAd: 加载百度广告 id=").append(config.baiduId);
            startRewardLoader(context, config, 2);
        }
        if ((adTypes & 4) == 4) {
            new StringBuilder("loadRewardAd: 加载Applovin广告 key=").append(config.applovinKey);
            startRewardLoader(context, config, 4);
        }
        if ((adTypes & 8) == 8) {
            new StringBuilder("loadRewardAd: 加载Mobvista广告 id=").append(config.mobvistaId);
            startRewardLoader(context, config, 8);
        }
        if ((adTypes & 0x10) == 16) {
            new StringBuilder("loadRewardAd: 加载Admob广告 id=").append(config.admobRewardId);
            startRewardLoader(context, config, 16);
        }
    }

    /**
     * Two banner flags, 2 and 4; a mask of 6 starts both, 2 first.
     */
    public final void loadBannerAd(Context context, AdConfig config, int adTypes) {
        if ((adTypes & 2) == 2) {
            new StringBuilder("loadBannerAd: 加载Facebook广告 key=").append(config.facebookBannerId);
            startBannerLoader(context, config, 2);
        }
        if ((adTypes & 4) == 4) {
            new StringBuilder("loadBannerAd: 加载Admob广告 id=").append(config.admobBannerId);
            startBannerLoader(context, config, 4);
        }
    }

    /**
     * Same flag values as loadBannerAd, but each creates an interstitial loader; a mask of 4
     * starts only the second.
     */
    public final void loadInterstitialAd(Context context, AdConfig config, int adTypes) {
        if ((adTypes & 2) == 2) {
            new StringBuilder("loadInterstitialAd: 加载Facebook广告 key=").append(config.facebookInterstitialId);
            startInterstitialLoader(context, config, 2);
        }
        if ((adTypes & 4) == 4) {
            new StringBuilder("loadInterstitialAd: 加载Admob广告 id=").append(config.admobInterstitialId);
            startInterstitialLoader(context, config, 4);
        }
    }

    /**
     * Hands the loader itself on, so the listener can call getAd and getAdType to tell results
     * from different loaders apart.
     */
    @Override
    public final void onAdLoaded(AdLoader loader) {
        if (listener != null) {
            listener.onAdLoaded(loader);
        }
    }

    /**
     * Also reached directly from the start methods when creating a loader throws, with errorCode
     * -1.
     */
    @Override
    public final void onAdLoadFailed(int errorCode, String reason) {
        if (listener != null) {
            listener.onAdLoadFailed(errorCode, reason);
        }
    }

    @Override
    public final void onImpression() {
        if (listener != null) {
            listener.onImpression();
        }
    }

    @Override
    public final void onAdClick() {
        if (listener != null) {
            listener.onAdClick();
        }
    }

    @Override
    public final void onAdClose() {
        if (listener != null) {
            listener.onAdClose();
        }
    }
}

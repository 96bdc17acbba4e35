/*
 * Fills a synchronized cache of wrapped Facebook native ads through a lazily created
 * NativeAdsManager and hands them out on request. refresh starts a load only when the network is
 * up, no load is running and the cache holds no valid ad. The manager listener then wraps each
 * unique ad, caps how many reach the cache, and clears the inherited loading flag. loadData drains
 * the cache, so each cached ad is handed out once, and a placement report is sent at most once per
 * 24 hours across all loader instances.
 */
package com.duapps.ad;

import android.content.Context;
import android.os.SystemClock;

import com.duapps.ad.entity.strategy.NativeAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Facebook native ad SDK loader.
 */
public class FbNativeAdLoader extends AdLoaderBase {
    private static final String TAG = "FbNativeAdLoader";
    /** Guards the daily placement report, which all loaders share. */
    private static final Lock reportLock = new ReentrantLock();
    private String placementId;
    private List<NativeAd> adCache;
    private int maxAdCount;
    private int refreshCount;

    com.facebook.ads.NativeAdsManager fbAdManager;
    private long loadStartTime;

    private FbNativeAdLoader(Context context, int sid, long timeOut, int adCount) {
        super(context, sid, timeOut);
        adCache = Collections.synchronizedList(new ArrayList<NativeAd>());
        callback = null;
        // Counts outside 1 to 10 fall back to 10: 0 or 15 become 10, while 7 stays 7.
        if (adCount > 10 || adCount <= 0) { // NOTE: max facebook ad count. 10
            adCount = 10;
        }
        maxAdCount = adCount;
        // set placement id.
        placementId = AdConfigManager.getInstance(this.context).getFbPlacementId(sid);
        // set channel type. 1: facebook
        loaderSubType = 1;
    }

    /**
     * The byte argument is ignored; this only exposes the private constructor.
     */
    public FbNativeAdLoader(Context context, int sid, long timeOut, int adCount, byte unused) {
        this(context, sid, timeOut, adCount);
    }

    @Override
    public Object loadData() {
        return drainAds();
    }

    private List<NativeAd> drainAds() {
        List<NativeAd> ads = new ArrayList<NativeAd>();
        synchronized (adCache) {
            Iterator<NativeAd> iterator = adCache.iterator();
            while (iterator.hasNext()) {
                NativeAd ad = iterator.next();
                // Expired or null entries are discarded, and the whole cache is then cleared, so
                // the returned list is all that remains of this batch.
                if (ad == null || !ad.isValid()) {
                    iterator.remove();
                    continue;
                }
                ads.add(ad);
            }
            adCache.clear();
        }
        AdStatsReporter.reportFbGroup(context, ads.size() == 0 ? "FAIL" : "OK", adType);
        return ads;
    }

    @Override
    public void release() {
        synchronized (adCache) {
            adCache.clear();
        }
    }

    private com.facebook.ads.NativeAdsManager.Listener fbListener = new com.facebook.ads.NativeAdsManager.Listener() {
        FbNativeAd lastAd = null;

        @Override
        public void onAdsLoaded() {
            Lock l = reportLock;
            try {
                l.lock();
                // The stored next-report time and the current time are both in seconds, so the
                // next allowed report is set 86,400 seconds later.
                int lastDuTime = AdPrefs.getNextFbReportTime(context);
                int current = (int) (System.currentTimeMillis() / 1000);
                if (placementId != null && current > lastDuTime) {
                    AdEventReporter.reportFbPlacement(context, adType, placementId, adType);
                    AdPrefs.setNextFbReportTime(context, current + 24 * 3600);
                }
            } finally {
                l.unlock();
            }
            long currentTime = System.currentTimeMillis();
            int size = fbAdManager.getUniqueNativeAdCount();
            // Computed before the cache lock is taken; for example, with a maximum of 5 and 2
            // valid cached ads, at most 3 new ads are added.
            int needAdCount = maxAdCount - getValidAdCount();
            // Because the wrappers compare by title, ads with the same non-null title collapse
            // into one entry here, and the set's iteration order decides which ads fill the
            // remaining slots.
            HashSet<NativeAd> ads = new HashSet<NativeAd>(size);
            for(int i = 0; i < size; i++) {
                // take the next ad in round-robin order
                com.facebook.ads.NativeAd nextAd = fbAdManager.nextNativeAd();
                // The loader's adType is passed as the wrapper's slot id, and every ad in this
                // batch gets the same load time.
                lastAd = new FbNativeAd(nextAd, context, adType, currentTime);
                ads.add(lastAd);
            }
            synchronized (adCache) {
                Iterator<NativeAd> iterator = ads.iterator();
                int index = 0;
                while (iterator.hasNext() && index < needAdCount) {
                    NativeAd ad = iterator.next();
                    if (ad == null) {
                        iterator.remove();
                        continue;
                    }
                    adCache.add(ad);
                    index++;
                }
            }
            long costTime = SystemClock.elapsedRealtime() - loadStartTime;
            AdStatsReporter.reportFallbackEvent(context, adType, 200, costTime);
            loading = false;
        }

        @Override
        public void onAdError(com.facebook.ads.AdError error) {
            // The inherited finished flag marks this load attempt as over with no ads.
            finished = true;
            loading = false;
            long costTime = SystemClock.elapsedRealtime() - loadStartTime;
            AdStatsReporter.reportFallbackEvent(context, adType, error.getErrorCode(), costTime);
        }
    };

    @Override
    public void refresh(boolean loadNow) {
        super.refresh(loadNow);
        if (!CommonUtils.isNetworkAvailable(context)) {
            return;
        }
        // The manager is created once, with the clamped maximum count, and is reused for later
        // loads.
        if (fbAdManager == null) {
            fbAdManager = new com.facebook.ads.NativeAdsManager(context, placementId, maxAdCount);
            fbAdManager.setListener(fbListener);
        }
        if (loading) {
            return;
        }
        // Cached ads that are still valid block a new request, so the cache is refilled only after
        // it runs empty or expires.
        if (getValidAdCount() > 0) {
            return;
        }
        refreshCount++;
        finished = false;
        loadStartTime = SystemClock.elapsedRealtime();
        // start loading ads through the manager
        fbAdManager.loadAds();
        // Cleared again by either listener callback when the load ends.
        loading = true;
        requesting = true;
    }

    @Override
    public int getValidAdCount() {
        int adcount = 0;
        synchronized (adCache) {
            if (adCache != null && adCache.size() > 0) {
                Iterator<NativeAd> iterator = adCache.iterator();
                while (iterator.hasNext()) {
                    NativeAd ad = iterator.next();
                    // Null entries are pruned here, but expired ones stay in the cache until
                    // drainAds or release removes them.
                    if (ad == null) {
                        iterator.remove();
                        continue;
                    }
                    if (ad.isValid()) {
                        adcount++;
                    }
                }
            }
        }
        return adcount;
    }
}

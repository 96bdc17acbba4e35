package com.duapps.ad;

import android.content.Context;
import android.os.SystemClock;

import com.duapps.ad.entity.strategy.NativeAd;
import com.facebook.ads.internal.b_2;
import com.facebook.ads.u$1;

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
    private static final String TAG = "cf";
    private String placementId;
    private List<NativeAd> adCache;
    private int maxAdCount;
    private int refreshCount;

    com.facebook.ads.u fbAdManager;
    private long loadStartTime;

    private FbNativeAdLoader(Context context, int sid, long timeOut, int adCount) {
        super(context, sid, timeOut);
        adCache = Collections.synchronizedList(new ArrayList<NativeAd>());
        callback = null;
        if (adCount > 10 || adCount <= 0) { // NOTE: max facebook ad count. 10
            adCount = 10;
        }
        maxAdCount = adCount;
        // set placement id.
        placementId = AdConfigManager.getInstance(this.context).getFbPlacementId(sid);
        // set channel type. 1: facebook
        channel = 1;
    }

    public FbNativeAdLoader(Context context, int sid, long timeOut, int adCount, byte unused) {
        this(context, sid, timeOut, adCount);
    }

    @Override
    public Object fetchAds() {
        return drainAds();
    }

    private List<NativeAd> drainAds() {
        List<NativeAd> ads = new ArrayList<NativeAd>();
        synchronized (adCache) {
            Iterator<NativeAd> iterator = adCache.iterator();
            while (iterator.hasNext()) {
                NativeAd ad = iterator.next();
                if (ad == null || !ad.isValid()) {
                    iterator.remove();
                    continue;
                }
                ads.add(ad);
            }
            adCache.clear();
        }
        AdStatsReporter.reportFbGroup(context, ads.size() == 0 ? "FAIL" : "OK", slotId);
        return ads;
    }

    @Override
    public void clearCache() {
        synchronized (adCache) {
            adCache.clear();
        }
    }

    private com.facebook.ads.u.a_2 fbListener = new com.facebook.ads.u.a_2() {
        FbNativeAd lastAd = null;

        @Override
        public void onAdsLoaded() {
            int lastDuTime = AdPrefs.getNextFbReportTime(context);
            Lock l = new ReentrantLock();
            try {
                l.lock();
                int current = (int) (System.currentTimeMillis() / 1000);
                if (placementId != null && current > lastDuTime) {
                    AdEventReporter.reportFbPlacement(context, slotId, placementId, adType);
                    AdPrefs.setNextFbReportTime(context, current + 24 * 3600);
                }
            } finally {
                l.unlock();
            }
            long currentTime = System.currentTimeMillis();
            int size = fbAdManager.d.size();
            int needAdCount = maxAdCount - getValidAdCount();
            HashSet<NativeAd> ads = new HashSet<NativeAd>(size);
            for(int i = 0; i < size; i++) {
                // take the next ad in round-robin order, copying it once the list has been used up
                com.facebook.ads.u manager = fbAdManager;
                com.facebook.ads.q nextAd;
                if (manager.d.size() == 0) {
                    nextAd = null;
                } else {
                    int adIndex = manager.e;
                    manager.e = adIndex + 1;
                    List<com.facebook.ads.q> nativeAds = manager.d;
                    com.facebook.ads.q candidate = nativeAds.get(adIndex % nativeAds.size());
                    nextAd = adIndex >= manager.d.size() ? new com.facebook.ads.q(candidate) : candidate;
                }
                lastAd = new FbNativeAd(nextAd, context, slotId, currentTime);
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
            AdStatsReporter.reportFallbackEvent(context, slotId, 200, costTime);
            isLoading = false;
        }

        @Override
        public void onAdError(com.facebook.ads.c error) {
            hasError = true;
            isLoading = false;
            long costTime = SystemClock.elapsedRealtime() - loadStartTime;
            AdStatsReporter.reportFallbackEvent(context, slotId, error.l, costTime);
        }
    };

    @Override
    public void refresh(boolean loadNow) {
        super.refresh(loadNow);
        if (!CommonUtils.isNetworkAvailable(context)) {
            return;
        }
        if (fbAdManager == null) {
            fbAdManager = new com.facebook.ads.u(context, placementId, maxAdCount);
            fbAdManager.f = fbListener;
        }
        if (isLoading) {
            return;
        }
        if (getValidAdCount() > 0) {
            return;
        }
        refreshCount++;
        hasError = false;
        loadStartTime = SystemClock.elapsedRealtime();
        // start loading ads through the manager's controller
        com.facebook.ads.u manager = fbAdManager;
        com.facebook.ads.s.b cacheFlag = com.facebook.ads.s.b.ALL;
        com.facebook.ads.internal.q.g templateType = com.facebook.ads.internal.q.g.NATIVE_UNKNOWN;
        int requestCount = manager.c_3;
        manager.h = new b_2(manager.a, manager.b_3, templateType, requestCount);
        if (manager.i) {
            b_2 controller = manager.h;
            controller.a = false;
            controller.b_3.removeCallbacks(controller.c_3);
        }
        manager.h.e_3 = manager.g;
        manager.h.d_3 = new u$1(manager, cacheFlag);
        manager.h.a();
        isLoading = true;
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

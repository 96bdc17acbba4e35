/*
 * Keeps a pool of online ad offers, fetched through RequestManager, and hands them out one at a
 * time. refresh asks for as many offers as adLimit minus the number of still-valid cached offers.
 * loadListener filters and parses each reply into cacheList, and loadData takes the first valid
 * offer from the head of the list and wraps it. A local broadcast receiver drops offers whose
 * preparse result is not type 1. cacheList is shared by the network callback, the receiver and
 * callers, so every pass over it locks on the list itself; the receiver is registered in the
 * constructor and must be unregistered through release.
 */
package com.duapps.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Caches online ads for preparsing.
 * Note: an offer is dropped if its package is already installed, unless its status is 2.
 */
public class AdPreparseCache extends BaseAdLoader {

    private static final String TAG = AdPreparseCache.class.getSimpleName();
    /**
     * The synchronized wrapper only guards single calls, so iterating or doing several steps still
     * needs the synchronized (cacheList) blocks used below.
     */
    private final List<OfferInfo> cacheList = Collections.synchronizedList(new ArrayList<OfferInfo>());
    RequestCallback<PriorityResponse> loadListener = new RequestCallback<PriorityResponse>() {
        @Override
        public void onError(int errorCode, String msg) {
            finished = true;
            requesting = false;
            // The error reaches the callback only while the ready flag is false.
            if (!ready && callback != null) {
                callback.onAdError(new AdError(errorCode, msg));
            }
        }

        @Override
        public void onResult(int statusCode, PriorityResponse data) {
            requesting = false;
            // Only status 200 is handled; any other code leaves the cache unchanged.
            switch (statusCode) {
                case 200:
                    List<OfferInfo> fitList = new ArrayList<OfferInfo>();
                    // remove duplicate ads which are installed already.
                    for (OfferInfo info : data.offers) {
                        // An offer for an installed package is skipped unless its status is 2, so
                        // an installed package with status 1 is dropped while one with status 2 is
                        // kept.
                        if (CommonUtils.isPackageInstalled(context, info.packageName)
                                && info.status != 2) {
                            continue;
                        }
                        fitList.add(info);
                    }
                    List<OfferInfo> formatterAds = AdDataParser.parseAds(context, fitList);
                    // When nothing survives parsing, an offline notice is reported and the cache
                    // is left as it was.
                    if (formatterAds.size() <= 0) {
                        AdStatsReporter.reportOfflineNotice(context, adType);
                        return;
                    }
                    synchronized (cacheList) {
                        cacheList.addAll(formatterAds);
                    }
                    break;
            }
        }

        @Override
        public void onFinish() {
            requesting = false;
            loading = false;
        }
    };
    BroadcastReceiver preparseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context dContext, Intent dIntent) {
            String action = dIntent.getAction();
            if ("action_notify_preparse_cache_result".equals(action)) {
                // A missing ad_id reads as -1 and a missing result type as 0, so a broadcast
                // without a type removes the matching offer.
                long adId = dIntent.getLongExtra("ad_id", -1);
                int resultType = dIntent.getIntExtra("parse_result_type", 0);
                synchronized (cacheList) {
                    if (cacheList != null && cacheList.size() > 0) {
                        Iterator<OfferInfo> cacheIt = cacheList.iterator();
                        while (cacheIt.hasNext()) {
                            // Every entry with this id is removed, not just the first, unless the
                            // result type is 1.
                            if (cacheIt.next().id == adId && resultType != 1) {
                                cacheIt.remove();
                            }
                        }
                    }
                }
            }
        }
    };
    private int adLimit;

    public AdPreparseCache(Context context, int type, long cacheTime, int limit, String showScenario) {
        super(context, type, cacheTime, showScenario);
        adLimit = limit;
        // If registration fails, the error is swallowed and preparse results no longer prune the
        // cache.
        try {
            LocalBroadcastManager.getInstance(this.context).registerReceiver(preparseReceiver,
                    new IntentFilter("action_notify_preparse_cache_result"));
        } catch (Exception e) {
            // ignored exception
        }
    }

    @Override
    public int getValidAdCount() {
        // Counts valid offers and, in the same pass, prunes nulls, invalid offers and offers for
        // installed packages that are not status 2.
        int priority = 0;
        // When the config is disabled, the count is 0 and the cache is not touched.
        if (ConfigReader.isEnabled(context.getApplicationContext())) {
            synchronized (cacheList) {
                Iterator<OfferInfo> cacheIt = cacheList.iterator();
                while (cacheIt.hasNext()) {
                    OfferInfo item = cacheIt.next();
                    if (item == null) {
                        cacheIt.remove();
                    } else {
                        // remove duplicate ads which are installed already.
                        String targetPkg = item.packageName;
                        if (CommonUtils.isPackageInstalled(context, targetPkg)
                                && item.status != 2) {
                            cacheIt.remove();
                        } else if (item.isValid()) {
                            priority++;
                        } else {
                            cacheIt.remove();
                        }
                    }
                }
            }
        }
        return priority;
    }

    @Override
    public int getRetryCount() {
        return adLimit;
    }

    @Override
    public Object loadData() {
        if (ConfigReader.isEnabled(context.getApplicationContext())) {
            OfferInfo cachedAd = null;
            synchronized (cacheList) {
                // Offers are taken from the head until a valid one is found, and the ones skipped
                // are discarded. Example: [invalid, valid, valid] loses its first two entries,
                // returns the second and keeps one.
                while (cacheList.size() > 0) {
                    OfferInfo ad = cacheList.remove(0);
                    if (ad != null && ad.isValid()) {
                        cachedAd = ad;
                        break;
                    }
                }
            }
            // OK or FAIL is reported on every call where the config is enabled.
            AdStatsReporter.reportOfflineGroup(context, (cachedAd == null) ? "FAIL" : "OK", adType);
            if (null != cachedAd) {
                // type 2 ads are also held by CacheManager; drop them there too.
                if (cachedAd.type == 2) {
                    CacheManager.getInstance(context).remove(cachedAd);
                }
                return new AdItemWrapper(context, cachedAd, callback, placement);
            }
        }
        return null;
    }

    @Override
    public void release() {
        synchronized (cacheList) {
            cacheList.clear();
        }
        LocalBroadcastManager.getInstance(this.context).unregisterReceiver(preparseReceiver);
    }

    @Override
    public void refresh(boolean flag) {
        super.refresh(flag);
        // Without a network, only the base refresh runs and no request is made.
        if (!CommonUtils.isNetworkAvailable(context)) {
            return;
        }
        if (!ConfigReader.isEnabled(context.getApplicationContext())) {
            finished = true;
            requesting = false;
            if (callback != null) {
                callback.onAdError(AdError.IMPRESSION_LIMIT_ERROR);
            }
        } else if (!requesting) {
            // This pass also prunes the cache before the shortfall is computed.
            int priority = getValidAdCount();
            int count = adLimit - priority;
            // Example: with adLimit 5 and 3 valid offers, 2 are requested; with 5 or more valid
            // offers, nothing is requested.
            if (count <= 0) {
                return;
            }
            // load online data from outside
            RequestManager.getInstance(context).loadAds(adType, count, "online", loadListener);
        }
    }
}

/*
 * Loads pages of offerwall ads from a DLAdsManager. When a positive native slot index is given, it
 * also loads one DuNativeAd, whose result is merged into the page when its source is "fb". Both
 * listeners share the loading, dlError, nativeError and nativeNeedFill flags, so whichever
 * finishes last decides the outcome. List ads go to onAdsLoaded, the native ad goes to
 * onAdsFiltered, and a finished page goes to onPageLoaded. A Handler posts a 10 second timeout,
 * plus a one-second delayed failure when there is no network; both end in onLoadResult(false).
 * Call destroy when done.
 */
package com.duapps.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.duapps.ad.entity.strategy.NativeAd;

import java.util.ArrayList;
import java.util.List;

public class OfferwallNativeLoader implements Handler.Callback {
    private static final String TAG = "OfferwallNativeLoader";
    private DLAdsListener adsListener = new DLAdsListener() {
        public final void onAdsError() {
            new StringBuilder("offerwall adlist onAdsError isNativeError : ").append(OfferwallNativeLoader.this.nativeError).append(", isNativeNeedFill : ").append(OfferwallNativeLoader.this.nativeNeedFill);
            OfferwallNativeLoader.this.dlError = true;
            // Failure is reported at once if the native ad already failed or none is expected.
            // Otherwise loading stays true, so onAdLoaded or onError can finish the request.
            if (OfferwallNativeLoader.this.nativeError || !OfferwallNativeLoader.this.nativeNeedFill) {
                OfferwallNativeLoader.this.timeoutHandler.removeMessages(1);
                OfferwallNativeLoader.this.loading = false;
                OfferwallNativeLoader.this.reportFailure(4);
            }
            // If the native ad has already loaded, the page completes with just that ad. An "fb"
            // ad is handed over, and nativeNeedFill is cleared so no other path sends it again.
            if (OfferwallNativeLoader.this.nativeNeedFill && OfferwallNativeLoader.this.currentAd != null) {
                OfferwallNativeLoader.this.timeoutHandler.removeMessages(1);
                OfferwallNativeLoader.this.loading = false;
                if (OfferwallNativeLoader.this.currentAd != null && TextUtils.equals("fb", OfferwallNativeLoader.this.currentAd.getAdSource()) && OfferwallNativeLoader.this.nativeNeedFill) {
                    OfferwallNativeLoader.this.nativeNeedFill = false;
                    OfferwallNativeLoader.this.timeoutHandler.removeMessages(1);
                    List<NativeAd> ads = new ArrayList<NativeAd>();
                    ads.add(OfferwallNativeLoader.this.currentAd);
                    OfferwallNativeLoader.this.callback.onAdsFiltered(ads);
                }
                OfferwallNativeLoader.this.callback.onPageLoaded(OfferwallNativeLoader.this.loadType, System.currentTimeMillis() - OfferwallNativeLoader.this.requestStartTime);
            }
        }

        public final void onAdsArrival() {
            new StringBuilder("offerwall adlist onAdsArrival mDLAdsManager.getValidCount() : ").append(OfferwallNativeLoader.this.adsManager.getValidCount());
            OfferwallNativeLoader.this.timeoutHandler.removeMessages(1);
            OfferwallNativeLoader.this.loading = false;
            // onAdsLoaded runs only when valid ads exist, but onPageLoaded below still fires when
            // there are none.
            if (OfferwallNativeLoader.this.adsManager.getValidCount() > 0) {
                OfferwallNativeLoader.this.arrivalPending = true;
                List<NativeAd> ads = OfferwallNativeLoader.this.adsManager.getValidAds();
                OfferwallNativeLoader.this.deliverAds(ads);
            }
            // A native "fb" ad that loaded before the list arrived is added here, once.
            if (OfferwallNativeLoader.this.currentAd != null && TextUtils.equals("fb", OfferwallNativeLoader.this.currentAd.getAdSource()) && OfferwallNativeLoader.this.nativeNeedFill) {
                OfferwallNativeLoader.this.nativeNeedFill = false;
                OfferwallNativeLoader.this.timeoutHandler.removeMessages(1);
                List<NativeAd> fbAds = new ArrayList<NativeAd>();
                fbAds.add(OfferwallNativeLoader.this.currentAd);
                OfferwallNativeLoader.this.callback.onAdsFiltered(fbAds);
            }
            OfferwallNativeLoader.this.callback.onPageLoaded(OfferwallNativeLoader.this.loadType, System.currentTimeMillis() - OfferwallNativeLoader.this.requestStartTime);
        }
    };
    private DuAdListener adListener = new DuAdListener() {
        public final void onAdLoaded(DuNativeAd ad) {
            // The real source is stored first, so list callbacks that run later can deliver it.
            OfferwallNativeLoader.this.currentAd = ad.getRealSource();
            new StringBuilder("offerwall native ad onAdLoaded isLoading : ").append(OfferwallNativeLoader.this.loading).append(", isDLError : ").append(OfferwallNativeLoader.this.dlError).append(", getAdSource : ").append(OfferwallNativeLoader.this.currentAd.getAdSource());
            // While the list request runs, the ad is only stored and onAdsArrival delivers it.
            // Loading can still be true after the list has failed, because onAdsError leaves it
            // set when no native ad was loaded. In that case this ad completes the page.
            if (OfferwallNativeLoader.this.loading) {
                if (OfferwallNativeLoader.this.dlError) {
                    OfferwallNativeLoader.this.timeoutHandler.removeMessages(1);
                    OfferwallNativeLoader.this.loading = false;
                    if (OfferwallNativeLoader.this.currentAd != null && TextUtils.equals("fb", OfferwallNativeLoader.this.currentAd.getAdSource()) && OfferwallNativeLoader.this.nativeNeedFill) {
                        OfferwallNativeLoader.this.nativeNeedFill = false;
                        OfferwallNativeLoader.this.timeoutHandler.removeMessages(1);
                        List<NativeAd> ads = new ArrayList<NativeAd>();
                        ads.add(OfferwallNativeLoader.this.currentAd);
                        OfferwallNativeLoader.this.callback.onAdsFiltered(ads);
                    }
                    OfferwallNativeLoader.this.callback.onPageLoaded(OfferwallNativeLoader.this.loadType, System.currentTimeMillis() - OfferwallNativeLoader.this.requestStartTime);
                    return;
                }
                return;
            } else if (OfferwallNativeLoader.this.currentAd != null && TextUtils.equals("fb", OfferwallNativeLoader.this.currentAd.getAdSource()) && OfferwallNativeLoader.this.nativeNeedFill) {
                OfferwallNativeLoader.this.nativeNeedFill = false;
                OfferwallNativeLoader.this.timeoutHandler.removeMessages(1);
                List<NativeAd> ads2 = new ArrayList<NativeAd>();
                ads2.add(OfferwallNativeLoader.this.currentAd);
                OfferwallNativeLoader.this.callback.onAdsFiltered(ads2);
                return;
            } else {
                return;
            }
        }

        public final void onError(DuNativeAd ad, AdError adError) {
            new StringBuilder("offerwall native ad onError ErrorCode : ").append(adError.getErrorCode()).append(", ErrorMessage : ").append(adError.getErrorMessage());
            // nativeError lets a later onAdsError fail at once. If the list has already failed,
            // both sources are now dead and failure is reported here.
            OfferwallNativeLoader.this.nativeError = true;
            if (OfferwallNativeLoader.this.dlError) {
                OfferwallNativeLoader.this.timeoutHandler.removeMessages(1);
                OfferwallNativeLoader.this.loading = false;
                OfferwallNativeLoader.this.reportFailure(3);
            }
        }

        public final void onClick(DuNativeAd ad) {
        }
    };
    private DLAdsManager adsManager;
    private boolean arrivalPending;
    private Context appContext;
    private OfferwallLoadListener callback;
    private NativeAd currentAd;
    private boolean dlError;
    public boolean loadEnabled = true;
    /**
     * The type from the latest requestAds that began a load; onPageLoaded receives it.
     */
    public int loadType;
    private boolean loading;
    private int nativeAdIndex;
    private DuNativeAd nativeAd;
    private boolean nativeError;
    /**
     * Set only in the constructor, when a native slot is configured, and cleared on the first "fb"
     * delivery.
     */
    private boolean nativeNeedFill;
    private int placementType;
    private long requestStartTime;
    private Handler timeoutHandler;

    public OfferwallNativeLoader(int placementType, OfferwallLoadListener callback, Context context) {
        this(placementType, -1, callback, context);
    }

    public OfferwallNativeLoader(int placementType, int index, OfferwallLoadListener callback, Context context) {
        this.placementType = placementType;
        this.nativeAdIndex = index;
        this.appContext = context;
        this.callback = callback;
        // Handler(this) binds to the constructing thread's Looper, so the loader must be built on
        // a thread that has one. handleMessage runs on that thread.
        this.timeoutHandler = new Handler(this);
        // Only a positive index enables the native slot. The three-argument constructor passes -1,
        // and 0 also leaves it off. The index picks the placement id from PlacementConfig's list.
        if (this.nativeAdIndex > 0) {
            this.nativeNeedFill = true;
            List<String> placementIds = new ArrayList<String>(1);
            placementIds.add(PlacementConfig.getInstance(this.appContext.getApplicationContext()).placementIds.get(this.nativeAdIndex));
            this.nativeAd = new DuNativeAd(this.appContext, this.nativeAdIndex, placementIds, 1, "offerwall");
            this.nativeAd.setMobulaAdListener(this.adListener);
        }
    }

    private void deliverAds(List<NativeAd> ads) {
        this.arrivalPending = false;
        this.callback.onAdsLoaded(ads);
    }

    /**
     * errorCode is not forwarded. The callback gets onLoadResult(false, 0, elapsed ms since the
     * last requestAds).
     */
    private void reportFailure(int errorCode) {
        this.callback.onLoadResult(false, 0, System.currentTimeMillis() - this.requestStartTime);
    }

    /**
     * Requests with loadType 1, which bypasses the last-page check in requestAds. The timeout is
     * restarted after the native load starts, so one 10 s timer covers both requests.
     */
    public final void load() {
        this.loadEnabled = true;
        this.callback.onLoadingChanged(this.loadEnabled);
        requestAds(1);
        if (this.nativeNeedFill) {
            this.nativeError = false;
            this.nativeAd.load();
            this.timeoutHandler.removeMessages(1);
            this.timeoutHandler.sendEmptyMessageDelayed(1, 10000);
        }
    }

    public final void requestAds(int loadType) {
        // The start time resets on every call, even one that returns early, so elapsed times
        // measure from the latest attempt.
        this.requestStartTime = System.currentTimeMillis();
        if (!CommonUtils.isNetworkAvailable(this.appContext.getApplicationContext())) {
            // Without a network nothing is requested and loading is not set; message 2 reports
            // failure after one second.
            this.timeoutHandler.sendEmptyMessageDelayed(2, 1000);
            return;
        }
        // A call while a load is running is dropped.
        if (this.loading) {
            return;
        }
        if (this.adsManager == null) {
            this.adsManager = new DLAdsManager(this.placementType, this.appContext, this.adsListener);
        }
        DLAdsManager dlAdsManager = this.adsManager;
        // Whether the current page is still within the total page count
        boolean hasMorePages = true;
        if (dlAdsManager.config != null) {
            // The page count is total divided by page size, rounded up, with a non-positive total
            // and a zero page size treated as 1. For example, total 45 and pageSize 20 give 2
            // remainder 5, so 3 pages. pageIndex 2 can go on, since 3 > 3 is false, but pageIndex
            // 3 cannot.
            int total = dlAdsManager.config.totalCount <= 0 ? 1 : dlAdsManager.config.totalCount;
            int pageSize = dlAdsManager.config.pageSize == 0 ? 1 : dlAdsManager.config.pageSize;
            int pageCount = total / pageSize;
            if (total % pageSize != 0) {
                pageCount++;
            }
            if (dlAdsManager.config.pageIndex + 1 > pageCount) {
                hasMorePages = false;
            }
        }
        // Past the last page, only loadType 1 still requests; larger types get onRefresh instead.
        if (!hasMorePages && loadType > 1) {
            this.callback.onRefresh();
            return;
        }
        // Ads the manager already holds while a delivery is pending are handed over without a new
        // request.
        if (this.arrivalPending && this.adsManager.getValidCount() > 0) {
            deliverAds(this.adsManager.getValidAds());
            return;
        }
        this.callback.onLoadingChanged(this.loadEnabled);
        this.loading = true;
        this.loadType = loadType;
        // If the manager is already fetching, loading is set anyway, and its pending response
        // finishes this load; no second request or timer starts.
        if (!this.adsManager.loading) {
            this.dlError = false;
            DLAdsManager manager = this.adsManager;
            // The manager's arrival flag and ad list are reset first, so the new page is not mixed
            // with stale ads.
            manager.adsArrived = false;
            manager.ads.clear();
            AdRequestHelper requestHelper = AdRequestHelper.getInstance(manager.context.getApplicationContext());
            requestHelper.requestNativeAds(manager.placementId, "offerwall", loadType, AdRequestHelper.defaultEndpoint, "native_", manager.responseCallback, "normal", 20);
            this.timeoutHandler.removeMessages(1);
            // Each new request replaces the single pending timeout message, which listeners remove
            // when they finish the load.
            this.timeoutHandler.sendEmptyMessageDelayed(1, 10000);
        }
    }

    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Clearing loading lets the next requestAds start again; message 2 needs no such
                // reset because it never set loading.
                this.loading = false;
                reportFailure(2);
                break;
            case 2:
                reportFailure(1);
                break;
        }
        return false;
    }

    public final void destroy() {
        if (this.adsManager != null) {
            DLAdsManager manager = this.adsManager;
            // The manager is detached and emptied. Unregister errors are swallowed so destroy
            // still releases the native ad and the timer.
            manager.listener = null;
            manager.ads.clear();
            try {
                LocalBroadcastManager.getInstance(manager.context).unregisterReceiver(manager.receiver);
            } catch (Exception e) {
                // ignored
            }
        }
        if (this.nativeAd != null) {
            this.nativeAd.destroy();
        }
        this.timeoutHandler.removeMessages(1);
    }
}

/*
 * Keeps a cache of AdMob native ads and refills it on its own background HandlerThread. refresh
 * posts message 0, which works out how many ads are missing and posts message 2 with that count.
 * Each message 2 starts one AdLoader request, and its success or error callback posts the next
 * message 2 with the count reduced by one, so requests run one after another. Loaded app-install
 * or content ads are appended to pendingAds, and loadData hands out the first one that is still
 * valid. The requesting flag keeps a new round from starting while one is in progress, and release
 * stops the thread for good.
 */
package com.duapps.ad;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;

import com.duapps.ad.entity.strategy.NativeAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * AdMob 原生加载
 *
 */
public class NativeAdLoader extends BaseAdLoader implements Handler.Callback {
    static final String TAG = "NativeAdLoader";
    /**
     * 本次加载开始时间
     */
    long lastLoadTime;
    /**
     * 广告Id
     */
    private String adUnitId;
    /**
     * 待处理广告
     */
    final List<AdMobNativeAd> pendingAds = Collections.synchronizedList(new LinkedList<AdMobNativeAd>());
    /**
     * 需要缓存的广告数
     */
    private int adCount;
    /**
     * admob 原生广告Options 设置类
     */
    private NativeAdOptions.Builder optionsBuilder;
    /**
     * 管理广告的调度
     */
    Handler handler;

    /**
     * 原生广告加载类
     *
     * @param context    环境
     * @param adType     广告类型
     * @param loadTime   广告加载时长
     * @param loadNum    原生加载一个广告需要加载广告数量
     * @param id         Admob 广告id
     * @param placementId 使用的位置
     */
    public NativeAdLoader(Context context, int adType, long loadTime, int loadNum, String id, String placementId) {
        super(context, adType, loadTime, placementId);
        this.adCount = loadNum;
        this.adUnitId = id;
        optionsBuilder = new NativeAdOptions.Builder();
        optionsBuilder.setReturnUrlsForImageAssets(true);
        optionsBuilder.setImageOrientation(2);
        // Every loader starts its own thread, so release must be called to stop it.
        HandlerThread thread = new HandlerThread("adnative", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        handler = new Handler(thread.getLooper(), this);
    }

    /**
     * 取得缓存的广告。
     *
     * @return 首选缓存中可用的广告，若没有，则顺序将缓存中的原生广告一个个取出，至到有可用的广告。
     */
    private NativeAd takeAd() {
        AdMobNativeAd result = null;
        synchronized (pendingAds) {
            // Stale entries are removed from the front until a valid one is found. For example,
            // [expired, valid, valid] drops the expired ad, returns the first valid one and leaves
            // one in the cache. An empty list gives null.
            while (pendingAds.size() > 0) {
                AdMobNativeAd ad = pendingAds.remove(0);
                //对过期的广告进行剔除。
                if (ad != null && ad.isValid()) {
                    result = ad;
                    break;
                }
            }
        }
        //报告取广告结果
        AdStatsReporter.reportAppManagerEvent(context, result == null ? "FAIL" : "OK", adType);
        return result;
    }

    @Override
    public final int getRetryCount() {
        return adCount;
    }

    @Override
    public final Object loadData() {
        return takeAd();
    }

    @Override
    public final void refresh(boolean notify) {
        super.refresh(notify);
        // When the network is down, loading stays unchanged and no round is queued.
        if (!CommonUtils.isNetworkAvailable(context)) {
            //当网络断开时，不需要开启新的加载
            return;
        }
        loading = true;
        handler.obtainMessage(0).sendToTarget();
    }

    /**
     * 处理广告加载调度消息
     */
    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 0: {//开始一轮加载，只补足缺少的广告数
                // This collapses any further queued refresh requests into the one being handled
                // now.
                handler.removeMessages(0);
                if (requesting) {
                    return true;
                }
                requesting = true;
                // For example, with adCount 3 and one valid cached ad, message 2 is sent with arg1
                // 2. If no ads are missing, the round ends at once.
                int count = adCount - getValidAdCount();
                if (count > 0) {
                    handler.obtainMessage(2, count, 0).sendToTarget();
                } else {
                    requesting = false;
                }
                return true;
            }
            case 2: {//原生加载调度使用
                // Each request captures its own remaining count, and the callbacks use it to chain
                // the next request.
                final int acount = message.arg1;
                if (acount > 0) {
                    //逐个加载，上一个结束后再加载下一个
                    final AdMobNativeAd ad = new AdMobNativeAd(context, adType, placement);
                    ad.listener = new AdListenerCallback() {
                        @Override
                        public void onClick() {
                            AdEventReporter.reportClick(context, adType, placement);
                            if (callback != null) {
                                callback.onAdClick();
                            }
                        }

                        @Override
                        public void onError(int code) {
                            AdStatsReporter.reportAdMediaEvent(context, adType, code, SystemClock.elapsedRealtime() - lastLoadTime);
                            // Only the last request of a round clears requesting. A non-200 code
                            // on that last request also sets finished.
                            if (acount > 1) {
                                handler.obtainMessage(2, acount - 1, 0).sendToTarget();
                            } else {
                                requesting = false;
                                if (code != 200) {
                                    finished = true;
                                }
                            }
                            // Errors reach the callback only while ready is false.
                            if (!ready && callback != null) {
                                callback.onAdError(new AdError(code, "No details msg from Admob"));
                            }
                        }

                        @Override
                        public void onLoaded() {
                            // A successful load is reported with code 200.
                            AdStatsReporter.reportAdMediaEvent(context, adType, 200, SystemClock.elapsedRealtime() - lastLoadTime);
                            if (acount > 1) {
                                handler.obtainMessage(2, acount - 1, 0).sendToTarget();
                            } else {
                                requesting = false;
                            }
                        }
                    };
                    AdLoader.Builder builder = new AdLoader.Builder(context, adUnitId);
                    // Both format listeners store the result in the same wrapper and append it
                    // under the list lock, so takeAd and getValidAdCount never see a half-updated
                    // entry.
                    builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                        @Override
                        public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                            if (appInstallAd != null) {
                                synchronized (pendingAds) {
                                    ad.setAd(new NativeAdHolder(appInstallAd));
                                    pendingAds.add(ad);
                                }
                            }
                        }
                    });
                    builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                        @Override
                        public void onContentAdLoaded(NativeContentAd contentAd) {
                            if (contentAd != null) {
                                synchronized (pendingAds) {
                                    ad.setAd(new NativeAdHolder(contentAd));
                                    pendingAds.add(ad);
                                }
                            }
                        }
                    });
                    // The wrapper itself is passed as the AdMob AdListener. It is the same object
                    // whose listener field was set above.
                    com.google.android.gms.ads.AdLoader loader = builder.withAdListener(ad).
                            withNativeAdOptions(optionsBuilder.build())
                            .build();
                    if (loader != null) {
                        requesting = true;
                        loader.loadAd(new AdRequest.Builder().build());
                        // The start time is taken right after the request is issued, and the
                        // callbacks above use it to measure elapsed time.
                        lastLoadTime = SystemClock.elapsedRealtime();
                    }
                } else {
                    requesting = false;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 统计可用的广告数，同时清除过期的广告
     */
    @Override
    public final int getValidAdCount() {
        int count = 0;
        synchronized (pendingAds) {
            // Expired entries are removed during counting, so this call also trims the cache.
            Iterator<AdMobNativeAd> it = pendingAds.iterator();
            while (it.hasNext()) {
                AdMobNativeAd ad = it.next();
                if (ad != null && ad.isValid()) {
                    count++;
                } else {
                    //清除过期的广告
                    it.remove();
                }
            }
        }
        return count;
    }

    @Override
    public void release() {
        // Quitting the looper drops any queued messages. After this call the handler no longer
        // processes refresh rounds.
        handler.getLooper().quit();
    }

}

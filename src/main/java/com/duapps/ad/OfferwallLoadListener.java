package com.duapps.ad;

import com.duapps.ad.entity.strategy.NativeAd;

import java.util.List;

/**
 * 广告数据加载过程的回调。
 */
public interface OfferwallLoadListener {
    /**
     * 广告的列表数据的加载状态发生改变时回调
     *
     * @param loading true表示正在加载，false表示加载结束
     */
    void onLoadingChanged(boolean loading);

    /**
     * 每页广告数据加载完时回调
     *
     * @param page 第几页
     * @param cost 此页数据的请求耗时
     */
    void onPageLoaded(int page, long cost);

    /**
     * 此次广告加载的结果
     *
     * @param success 是否加载成功
     * @param loaded  此次加载了多少条广告
     * @param cost    此次请求花费的总时间
     */
    void onLoadResult(boolean success, int loaded, long cost);

    /**
     * 广告已加载到的数据
     */
    void onAdsLoaded(List<NativeAd> ads);

    /**
     * 加载报错的时候会回调此接口
     *
     * @param isFromCache 错误是否来自缓存
     * @param elapsed     花费的总时间
     */
    void onError(boolean isFromCache, long elapsed);

    /**
     * 对已加载的广告进行过滤时回调
     *
     * @param filteredAds 被过滤掉的广告列表
     */
    void onAdsFiltered(List<NativeAd> filteredAds);

    /**
     * 发起刷新时回调
     */
    void onRefresh();
}

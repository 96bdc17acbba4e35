package com.duapps.ad;

import com.duapps.ad.entity.strategy.NativeAd;

/**
 * What a channel's ad tells of itself.
 */
public interface DuAdDataCallBack {
    void onAdLoaded(NativeAd nativeAd);

    void onAdError(AdError error);

    void onAdClick();
}

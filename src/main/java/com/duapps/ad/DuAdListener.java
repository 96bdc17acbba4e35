package com.duapps.ad;

/**
 * The app's listener of a {@link DuNativeAd}.
 */
public interface DuAdListener {
    void onAdLoaded(DuNativeAd ad);

    void onError(DuNativeAd ad, AdError error);

    void onClick(DuNativeAd ad);
}

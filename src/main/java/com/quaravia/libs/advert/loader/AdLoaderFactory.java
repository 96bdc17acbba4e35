/*
 * Maps each ad format to its concrete loader class so AdLoaderManager creates loaders without
 * naming the implementations; each method passes its arguments through unchanged.
 */
package com.quaravia.libs.advert.loader;

import android.content.Context;

import com.quaravia.libs.advert.config.AdConfig;
import com.quaravia.libs.advert.impl.BannerAdLoader;
import com.quaravia.libs.advert.impl.InterstitialAdLoader;
import com.quaravia.libs.advert.impl.NativeAdLoader;
import com.quaravia.libs.advert.impl.RewardAdLoader;

final class AdLoaderFactory {

    /**
     * Returns the loader as constructed; exceptions thrown by a constructor propagate to the
     * caller, where AdLoaderManager turns them into onAdLoadFailed(-1, ...).
     */
    static AdLoader createNativeLoader(Context context, AdConfig adConfig, int adType) {
        return new NativeAdLoader(context, adConfig, adType);
    }

    static AdLoader createRewardLoader(Context context, AdConfig adConfig, int adType) {
        return new RewardAdLoader(context, adConfig, adType);
    }

    static AdLoader createBannerLoader(Context context, AdConfig adConfig, int adType) {
        return new BannerAdLoader(context, adConfig, adType);
    }

    static AdLoader createInterstitialLoader(Context context, AdConfig adConfig, int adType) {
        return new InterstitialAdLoader(context, adConfig, adType);
    }
}

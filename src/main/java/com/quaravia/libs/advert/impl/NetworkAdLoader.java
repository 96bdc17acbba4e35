package com.quaravia.libs.advert.impl;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAdListener;
import com.google.android.gms.ads.AdListener;
import com.quaravia.libs.advert.config.AdConfig;
import com.quaravia.libs.advert.loader.AbstractAdLoader;
import com.quaravia.libs.advert.wrapper.NativeAdWrapper;

/**
 * What the loaders share: the loaded ad, the extra, and the Audience Network and AdMob listeners, whose results go on
 * to the loader's listener. load() runs in the constructor, before the manager sets the listener and the extra, and
 * before the subclass's field initializers (so its fields have none); the networks answer later.
 */
abstract class NetworkAdLoader extends AbstractAdLoader implements InterstitialAdListener, RewardedVideoAdListener {

    NativeAdWrapper ad;
    Object extra;

    NetworkAdLoader(Context context, AdConfig config, int adType) {
        super(context, config, adType);
    }

    @Override
    public final NativeAdWrapper getAd() {
        return ad;
    }

    @Override
    public final void setExtra(Object extra) {
        this.extra = extra;
    }

    @Override
    public final void onError(Ad a, AdError error) {
        listener.onAdLoadFailed(error.getErrorCode(), error.getErrorMessage());
    }

    @Override
    public final void onAdLoaded(Ad a) {
        listener.onAdLoaded(this);
    }

    @Override
    public final void onAdClicked(Ad a) {
        listener.onAdClick();
    }

    @Override
    public final void onLoggingImpression(Ad a) {
        listener.onImpression();
    }

    @Override
    public final void onInterstitialDisplayed(Ad a) {
    }

    @Override
    public final void onInterstitialDismissed(Ad a) {
        listener.onAdClose();
    }

    @Override
    public final void onRewardedVideoClosed() {
        listener.onAdClose();
    }

    final AdListener admobListener() {
        return new AdListener() {
            @Override
            public void onAdLoaded() {
                listener.onAdLoaded(NetworkAdLoader.this);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                listener.onAdLoadFailed(errorCode, "AdMob error " + errorCode);
            }

            @Override
            public void onAdClicked() {
                listener.onAdClick();
            }

            @Override
            public void onAdImpression() {
                listener.onImpression();
            }

            @Override
            public void onAdClosed() {
                listener.onAdClose();
            }
        };
    }
}

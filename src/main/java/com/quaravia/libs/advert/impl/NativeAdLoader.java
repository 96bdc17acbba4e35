package com.quaravia.libs.advert.impl;

import android.content.Context;

import com.applovin.c.AppLovinNativeAdLoadListener;
import com.applovin.c.AppLovinNativeAd;
import com.applovin.d.AppLovinSdk;
import com.duapps.ad.DuAdListener;
import com.duapps.ad.DuNativeAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.MtgNativeHandler;
import com.mintegral.msdk.out.NativeListener;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.ViewBinder;
import com.quaravia.libs.advert.config.AdConfig;
import com.quaravia.libs.advert.wrapper.NativeAdWrapper;

import java.util.List;

/**
 * A native ad of one network: 2 DU, 4 Audience Network, 16 AdMob, 32 AppLovin, 64 Mintegral, 128 MoPub (rendered
 * with the extra, a ViewBinder).
 */
public final class NativeAdLoader extends NetworkAdLoader implements DuAdListener,
    UnifiedNativeAd.OnUnifiedNativeAdLoadedListener, AppLovinNativeAdLoadListener, NativeListener.NativeAdListener,
    MoPubNative.MoPubNativeNetworkListener {

    private DuNativeAd duAd;
    private com.facebook.ads.NativeAd facebookAd;
    private MtgNativeHandler mintegralHandler;
    private MoPubNative mopubNative;

    public NativeAdLoader(Context context, AdConfig config, int adType) {
        super(context, config, adType);
    }

    @Override
    protected void load(Context context, AdConfig config) {
        switch (adType) {
            case 2:
                duAd = new DuNativeAd(context, config.baiduId, null, 1, "native");
                duAd.setMobulaAdListener(this);
                ad = new NativeAdWrapper(duAd);
                duAd.load();
                break;
            case 4:
                facebookAd = new com.facebook.ads.NativeAd(context, config.facebookNativeId);
                facebookAd.setAdListener(this);
                ad = new NativeAdWrapper(facebookAd);
                facebookAd.loadAd();
                break;
            case 16:
                new AdLoader.Builder(context, config.admobNativeId).forUnifiedNativeAd(this)
                    .withAdListener(admobListener()).build().loadAd(new AdRequest.Builder().build());
                break;
            case 32:
                AppLovinSdk.getInstance(config.applovinKey, context).loadNativeAds(1, this);
                break;
            case 64:
                mintegralHandler = new MtgNativeHandler(MtgNativeHandler.getNativeProperties(config.mobvistaId), context);
                mintegralHandler.setAdListener(this);
                mintegralHandler.load();
                break;
            case 128:
                mopubNative = new MoPubNative(context, config.mopubNativeId, this);
                mopubNative.makeRequest();
                break;
        }
    }

    @Override
    public void destroy() {
        if (duAd != null) {
            duAd.destroy();
        }
        if (facebookAd != null) {
            facebookAd.destroy();
        }
        if (mintegralHandler != null) {
            mintegralHandler.release();
        }
        if (mopubNative != null) {
            mopubNative.destroy();
        }
    }

    @Override
    public void onAdLoaded(DuNativeAd loaded) {
        listener.onAdLoaded(this);
    }

    @Override
    public void onError(DuNativeAd failed, com.duapps.ad.AdError error) {
        listener.onAdLoadFailed(error.getErrorCode(), error.getErrorMessage());
    }

    @Override
    public void onClick(DuNativeAd clicked) {
        listener.onAdClick();
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd loaded) {
        ad = new NativeAdWrapper(loaded);
        listener.onAdLoaded(this);
    }

    @Override
    public void onNativeAdsLoaded(List<AppLovinNativeAd> ads) {
        ad = new NativeAdWrapper(ads.get(0));
        listener.onAdLoaded(this);
    }

    @Override
    public void onNativeAdsFailedToLoad(int errorCode) {
        listener.onAdLoadFailed(errorCode, "AppLovin error " + errorCode);
    }

    @Override
    public void onAdLoaded(List<Campaign> campaigns, int template) {
        ad = new NativeAdWrapper(mintegralHandler, campaigns.get(0));
        listener.onAdLoaded(this);
    }

    @Override
    public void onAdLoadError(String message) {
        listener.onAdLoadFailed(-1, message);
    }

    @Override
    public void onAdClick(Campaign campaign) {
        listener.onAdClick();
    }

    @Override
    public void onLoggingImpression(int adSourceType) {
        listener.onImpression();
    }

    @Override
    public void onNativeLoad(NativeAd nativeAd) {
        ad = new NativeAdWrapper(nativeAd, new MoPubStaticNativeAdRenderer((ViewBinder) extra));
        listener.onAdLoaded(this);
    }

    @Override
    public void onNativeFail(NativeErrorCode errorCode) {
        listener.onAdLoadFailed(-1, errorCode.toString());
    }
}

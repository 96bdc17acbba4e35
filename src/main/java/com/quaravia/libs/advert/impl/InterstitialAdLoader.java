package com.quaravia.libs.advert.impl;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.quaravia.libs.advert.config.AdConfig;
import com.quaravia.libs.advert.wrapper.InterstitialAdWrapper;

/** An interstitial of one network: 2 Audience Network, 4 AdMob. */
public final class InterstitialAdLoader extends NetworkAdLoader {

    private com.facebook.ads.InterstitialAd facebookInterstitial;
    private InterstitialAd admobInterstitial;

    public InterstitialAdLoader(Context context, AdConfig config, int adType) {
        super(context, config, adType);
    }

    @Override
    protected void load(Context context, AdConfig config) {
        if (adType == 2) {
            facebookInterstitial = new com.facebook.ads.InterstitialAd(context, config.facebookInterstitialId);
            facebookInterstitial.setAdListener(this);
            ad = new InterstitialAdWrapper(facebookInterstitial);
            facebookInterstitial.loadAd();
        } else if (adType == 4) {
            admobInterstitial = new InterstitialAd(context);
            admobInterstitial.setAdUnitId(config.admobInterstitialId);
            admobInterstitial.setAdListener(admobListener());
            ad = new InterstitialAdWrapper(admobInterstitial);
            admobInterstitial.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    public void destroy() {
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
    }
}

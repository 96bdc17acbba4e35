package com.quaravia.libs.advert.impl;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.quaravia.libs.advert.config.AdConfig;
import com.quaravia.libs.advert.wrapper.BannerAdWrapper;

/** A banner of one network: 2 Audience Network, 4 AdMob. */
public final class BannerAdLoader extends NetworkAdLoader {

    private com.facebook.ads.AdView facebookBanner;
    private AdView admobBanner;

    public BannerAdLoader(Context context, AdConfig config, int adType) {
        super(context, config, adType);
    }

    @Override
    protected void load(Context context, AdConfig config) {
        if (adType == 2) {
            facebookBanner = new com.facebook.ads.AdView(context, config.facebookBannerId);
            facebookBanner.setAdListener(this);
            ad = new BannerAdWrapper(facebookBanner);
            facebookBanner.loadAd();
        } else if (adType == 4) {
            admobBanner = new AdView(context);
            admobBanner.setAdUnitId(config.admobBannerId);
            admobBanner.setAdListener(admobListener());
            ad = new BannerAdWrapper(admobBanner);
            admobBanner.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    public void destroy() {
        if (facebookBanner != null) {
            facebookBanner.destroy();
        }
        if (admobBanner != null) {
            admobBanner.destroy();
        }
    }
}

package com.quaravia.libs.advert.wrapper;

import com.facebook.ads.g;
import com.google.android.gms.ads.AdView;

public final class BannerAdWrapper extends NativeAdWrapper {

    public final g facebookBanner;
    public final AdView admobBanner;

    public BannerAdWrapper(g facebookData) {
        this.facebookBanner = facebookData;
        this.admobBanner = null;
    }

    public BannerAdWrapper(AdView admobData) {
        this.admobBanner = admobData;
        this.facebookBanner = null;
    }
}

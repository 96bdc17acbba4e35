/*
 * Holds one banner view, of either SDK type, with the other field null; the inherited native
 * fields are all null, so those getters return null.
 */
package com.quaravia.libs.advert.wrapper;

import com.google.android.gms.ads.AdView;

public final class BannerAdWrapper extends NativeAdWrapper {

    public final com.facebook.ads.AdView facebookBanner;
    public final AdView admobBanner;

    public BannerAdWrapper(com.facebook.ads.AdView facebookData) {
        this.facebookBanner = facebookData;
        this.admobBanner = null;
    }

    public BannerAdWrapper(AdView admobData) {
        this.admobBanner = admobData;
        this.facebookBanner = null;
    }
}

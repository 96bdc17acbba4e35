package com.duapps.ad;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.util.List;

/**
 * The texts and images of an AdMob install or content ad.
 */
public final class NativeAdHolder {
    final NativeAd ad;
    final int channelType;
    final String title;
    final String body;
    final String callToAction;
    final String iconUrl;
    final String imageUrl;
    final float rating;

    public NativeAdHolder(NativeAppInstallAd installAd) {
        this(installAd, 4, installAd.getHeadline(), installAd.getBody(), installAd.getCallToAction(), installAd.getIcon(),
                installAd.getStarRating() == null ? 0f : installAd.getStarRating().floatValue());
    }

    public NativeAdHolder(NativeContentAd contentAd) {
        this(contentAd, 5, contentAd.getHeadline(), contentAd.getBody(), contentAd.getCallToAction(), contentAd.getLogo(), 0f);
    }

    private NativeAdHolder(NativeAd ad, int channelType, CharSequence title, CharSequence body, CharSequence callToAction,
                           NativeAd.Image icon, float rating) {
        this.ad = ad;
        this.channelType = channelType;
        this.title = String.valueOf(title);
        this.body = String.valueOf(body);
        this.callToAction = String.valueOf(callToAction);
        this.iconUrl = icon == null ? null : String.valueOf(icon.getUri());
        List<NativeAd.Image> images = ad.getImages();
        this.imageUrl = images == null || images.isEmpty() ? null : String.valueOf(images.get(0).getUri());
        this.rating = rating;
    }
}

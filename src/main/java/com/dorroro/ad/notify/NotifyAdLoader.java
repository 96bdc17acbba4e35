/*
 * Keeps one Facebook native ad for the notification flow and posts the notification as soon as
 * that ad loads. getInstance creates the loader lazily, and the constructor starts the first load.
 * The listener callbacks then track the loading state, load time and impressions, and a click
 * broadcasts the action that closes NotifyAdDialogActivity. isExpired reports an ad that has
 * logged an impression or has aged past the configured limit.
 */
package com.dorroro.ad.notify;

import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.dorroro.AdConfigStore;
import com.dorroro.LocalApplication;
import com.dorroro.RemoteConfig;
import com.umeng.analytics.AnalyticsApi;

public final class NotifyAdLoader implements AdListener, NativeAdListener {
    private final String facebookAdId;
    private long loadTime;
    public boolean loading;
    private static NotifyAdLoader instance;

    public NativeAd ad;
    public boolean notificationShown;
    private boolean impressionLogged;

    private NotifyAdLoader() {
        facebookAdId = RemoteConfig.getInstance().getString("fb_notify_ad_id");
        new StringBuilder("NotificationAdLoader: facebook ad id=").append(facebookAdId);
        loadAd();
    }

    public synchronized static NotifyAdLoader getInstance() {
        if (instance == null) {
            instance = new NotifyAdLoader();
        }

        return instance;
    }

    public void loadAd() {
        if (ad != null) {
            ad.a((NativeAdListener) null);
            ad.a.b();
        }

        // All state is reset, so the new ad starts out unexpired and unshown.
        impressionLogged = false;
        notificationShown = false;
        loading = false;
        loadTime = 0;
        ad = new NativeAd(LocalApplication.instance, facebookAdId);
        ad.a(this);
        // loading is set to true only after the new ad and its listener are in place.
        loading = true;
        ad.a(NativeAd.MediaCacheFlag.ALL);
    }

    public boolean isExpired() {
        // The ad counts as expired as soon as an impression is logged; otherwise it expires only
        // after a load. With notify_ad_expr at 1 the limit is 3,600,000 ms, so an ad loaded 90
        // minutes (5,400,000 ms) ago is expired. A loadTime of 0 means no ad has loaded, so age
        // alone never expires it.
        return impressionLogged || loadTime != 0
                && System.currentTimeMillis() - loadTime >
                RemoteConfig.getInstance().getFloat("notify_ad_expr", 1) * (60 * 60 * 1000);
    }

    public NativeAd getAd() {
        NativeAd ad = null;
        if (this.ad != null && this.ad.a.c()) {
            ad = this.ad;
        }
        return ad;
    }

    public void showNotification() {
        // Passes the raw field, not getAd(), so the a.c() check does not apply here.
        NotificationAdHelper.showAdNotification(LocalApplication.instance, ad, NotifyAdDialogActivity.class);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // interface implements
    ////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onAdClicked(Ad ad) {
        AnalyticsApi.onEvent(LocalApplication.instance, "ad_notice_window_cl");

        // setPackage limits the broadcast to this app; the receiver in NotifyAdDialogActivity
        // finishes the activity when it arrives.
        Intent intent = new Intent("com.quaravia.cleaner.ad.notify-click");
        intent.setPackage(LocalApplication.instance.getPackageName());
        LocalApplication.instance.sendBroadcast(intent);
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        impressionLogged = true;
        // Stores the impression time under this AdConfigStore key.
        AdConfigStore.writeLong(LocalApplication.instance, "l.n.a.s.t", System.currentTimeMillis());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        loading = false;
        loadTime = System.currentTimeMillis();
        showNotification();
    }

    @Override
    public void onError(Ad ad, AdError error) {
        loading = false;
        new StringBuilder("onError: ").append(error.l).append(",").append(error.m);
    }
}

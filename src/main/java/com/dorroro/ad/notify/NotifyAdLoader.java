package com.dorroro.ad.notify;

import android.content.Intent;

import com.facebook.ads.a_2;
import com.facebook.ads.c;
import com.facebook.ads.d;
import com.facebook.ads.q;
import com.facebook.ads.t;
import com.dorroro.AdConfigStore;
import com.dorroro.LocalApplication;
import com.dorroro.RemoteConfig;
import com.umeng.analytics.AnalyticsApi;

public final class NotifyAdLoader implements d, t {
    private final String facebookAdId;
    private long loadTime;
    public boolean loading;
    private static NotifyAdLoader instance;

    public q ad;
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
            ad.a((t) null);
            ad.a.b();
        }

        impressionLogged = false;
        notificationShown = false;
        loading = false;
        loadTime = 0;
        ad = new q(LocalApplication.instance, facebookAdId);
        ad.a(this);
    }

    public boolean isExpired() {
        return impressionLogged || loadTime != 0
                && System.currentTimeMillis() - loadTime >
                RemoteConfig.getInstance().getFloat("notify_ad_expr", 1) * (60 * 60 * 1000);
    }

    public q getAd() {
        q ad = null;
        if (this.ad != null && this.ad.a.c()) {
            ad = this.ad;
        }
        return ad;
    }

    public void showNotification() {
        NotificationAdHelper.showAdNotification(LocalApplication.instance, ad, NotifyAdDialogActivity.class);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // interface implements
    ////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onAdClicked(a_2 ad) {
        AnalyticsApi.onEvent(LocalApplication.instance, "ad_notice_window_cl");

        Intent intent = new Intent("com.quaravia.cleaner.ad.notify-click");
        intent.setPackage(LocalApplication.instance.getPackageName());
        LocalApplication.instance.sendBroadcast(intent);
    }

    @Override
    public void onLoggingImpression(a_2 ad) {
        impressionLogged = true;
        AdConfigStore.writeLong(LocalApplication.instance, "l.n.a.s.t", System.currentTimeMillis());
    }

    @Override
    public void onAdLoaded(a_2 ad) {
        loading = false;
        loadTime = System.currentTimeMillis();
        showNotification();
    }

    @Override
    public void onError(a_2 ad, c error) {
        loading = false;
        new StringBuilder("onError: ").append(error.l).append(",").append(error.m);
    }
}

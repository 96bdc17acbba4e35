package com.dorroro;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.dorroro.ad.LockerBoostAdLoader;
import com.dorroro.ad.locker.LockerAdCallback;
import com.dorroro.ad.locker.NativeAdViewController;
import com.quaravia.libs.advert.LockerNativeAdsLoader;
import com.quaravia.libs.advert.loader.AdSdkInitializer;
import com.quaravia.libs.locker.ads.LockerApi;
import com.quaravia.libs.notify.manage.api.NotifyCollectApi;
import com.quaravia.libs.notify.manage.util.ContextHolder;

/** The app's Application: the rest of the code reads it as {@code appContext} and {@code instance}. */
public class LocalApplication extends Application {
    public static Context appContext;
    public static LocalApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        ContextHolder.context = appContext;
        ContextHolder.appContext = appContext;
        NotifyCollectApi.source = new NotifyCollectApi.Registry();
        NotifyCollectApi.source.config = new NotifyCleanerSettings();
        AdSdkInitializer.initialize(this, null);
        if (ConfigPrefs.getLong(this, "k.app.fir.op", 0) == 0) { // first open
            ConfigPrefs.putLong(this, "k.app.fir.op", System.currentTimeMillis());
        }
        RemoteConfig.getInstance().fetchRemoteConfig();
        LockerApi.init(LockerAdCallback.class, NativeAdViewController.class, LockerNativeAdsLoader.class, LockerBoostAdLoader.class);
        startService(new Intent(this, CoreService.class));
    }
}

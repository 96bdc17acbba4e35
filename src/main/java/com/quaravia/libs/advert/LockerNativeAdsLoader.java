package com.quaravia.libs.advert;

import android.content.Context;

import com.mopub.nativeads.ViewBinder;
import com.quaravia.libs.advert.config.AdConfig;
import com.quaravia.libs.advert.config.RemoteConfigHelper;
import com.quaravia.libs.advert.loader.AdLoadListener;
import com.quaravia.libs.advert.loader.AdLoaderManager;

/** The lock screen's native ad: the DU slot that AdSdkInitializer registers for it (ad_k_g_bd_lock_id). */
public final class LockerNativeAdsLoader implements AdsLoader {
    private static LockerNativeAdsLoader instance;
    private final AdLoaderManager manager = AdLoaderManager.getInstance("key_locker");

    public static synchronized LockerNativeAdsLoader getInstance() {
        if (instance == null) {
            instance = new LockerNativeAdsLoader();
        }
        return instance;
    }

    @Override
    public void setAdLoadListener(AdLoadListener listener) {
        manager.listener = listener;
    }

    @Override
    public void setViewBinder(ViewBinder viewBinder) {
        manager.extra = viewBinder;
    }

    @Override
    public void loadAd(Context context) {
        AdConfig config = new AdConfig();
        config.baiduId = RemoteConfigHelper.getInt("ad_k_g_bd_lock_id");
        manager.loadNativeAd(context, config, 2);
    }
}

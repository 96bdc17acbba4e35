/*
 * Holds the state for a verification ad on the shared AdLoaderManager keyed "key_verify". The
 * constructor installs adCallback as that loader's listener, and each loaded ad is stored in
 * loadedAd while loading is cleared and the event is passed on. The loading flag, loader and
 * listener are public, so requesting an ad and setting adListener are left to callers. adListener
 * must be set before any event arrives, because the callback does not check for null.
 */
package com.dorroro.ad;

import android.text.TextUtils;

import com.quaravia.libs.advert.loader.AdLoadListener;
import com.quaravia.libs.advert.loader.AdLoader;
import com.quaravia.libs.advert.loader.AdLoaderManager;
import com.dorroro.RemoteConfig;

public final class VerifyAdManager {

    public AdLoaderManager adLoader;

    public boolean loading = false;

    public AdLoader loadedAd;
    public AdLoadListener adListener;

    // Returns the first parseable type from the '|'-separated config value
    public static int getAdTypeFlags() {
        int adTypeFlags = 0;
        String adTypeStr = RemoteConfig.getInstance().getString("main_verify_ad_tp");
        if (TextUtils.isEmpty(adTypeStr)) {
            return 0;
        }
        String[] split = adTypeStr.split("\\|");
        for (String s : split) {
            try {
                adTypeFlags |= Integer.parseInt(s);
                // Stops at the first value that parses, so "x|4|1" gives 4, not 5.
                break;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return adTypeFlags;
    }

    private AdLoadListener adCallback = new AdLoadListener() {
        @Override
        public void onAdLoaded(AdLoader ad) {
            new StringBuilder("onAdLoaded: 广告加载成功").append(String.valueOf(ad.getAdType()));
            ad.setLoadTime(System.currentTimeMillis());
            loadedAd = ad;
            loading = false;
            adListener.onAdLoaded(ad);
        }

        @Override
        public void onAdLoadFailed(int code, String message) {
            new StringBuilder("onAdLoadFailed: code=").append(code).append(" msg=").append(message);
            loading = false;
            adListener.onAdLoadFailed(code, message);
        }

        @Override
        public void onAdClick() {
            adListener.onAdClick();
        }

        @Override
        public void onImpression() {
            adListener.onImpression();
        }

        @Override
        public void onAdClose() {
            adListener.onAdClose();
        }
    };

    public VerifyAdManager() {
        adLoader = AdLoaderManager.getInstance("key_verify");
        adLoader.listener = adCallback;
    }

}

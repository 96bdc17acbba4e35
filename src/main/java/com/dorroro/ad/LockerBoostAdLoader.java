/*
 * Loads and reuses a single Facebook native ad for the "lock_b_ad_id" placement, as a singleton
 * created on first getInstance. loadAd first decides whether the current ad can be handed back
 * again. Otherwise it applies remote-config gates (an enable flag, a minimum number of hours since
 * the last impression and a target app-version range) before starting a new request. The class is
 * its own Facebook listener: it tracks loading, load time and whether an impression was logged,
 * and forwards each event to the outside listener. The impression time is written through
 * AdConfigStore under "l.l.b.a.s.t" and read back by the interval gate.
 */
package com.dorroro.ad;

import android.content.pm.PackageManager;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.quaravia.libs.advert.AdvertController;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.dorroro.LocalApplication;
import com.dorroro.RemoteConfig;

public class LockerBoostAdLoader implements AdvertController, AdListener, NativeAdListener {
    private static LockerBoostAdLoader instance;
    /**
     * Read once at construction; it stays 0 if the package lookup fails, so then only a target
     * range containing 0 allows loading.
     */
    private int versionCode;
    private final String placementId;
    private NativeAd ad;
    private boolean loading;
    private boolean impressionLogged;

    private AdListener listener;

    /**
     * Set when a load succeeds and reset to 0 when a new NativeAd is created; loadAd measures
     * expiration from it.
     */
    private long lastLoadTime;

    private LockerBoostAdLoader(String placementId) {
        this.placementId = placementId;
        try {
            versionCode = LocalApplication.appContext.getPackageManager().getPackageInfo(LocalApplication.appContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private boolean shouldLoadAd() {
        RemoteConfig rc = RemoteConfig.getInstance();
        if (!rc.getBoolean("lock_b_ad_eb")) {
            return false;
        }
        // The interval is in hours with a default of 1; with 1.5 the limit is 5,400,000 ms, so an
        // impression 3,600,000 ms ago blocks loading.
        final float adInterval = rc.getFloat("lock_b_ad_dur", 1);
        final long lastTime = com.dorroro.AdConfigStore.readLong(LocalApplication.appContext, "l.l.b.a.s.t");
        final long currentTime = System.currentTimeMillis();

        // interval is configured in hours
        if ((currentTime - lastTime) < adInterval * (60 * 60 * 1000f)) {

            return false;
        }

        // The target must be two numbers joined by "-"; "100-120" with versionCode 110 returns
        // true, while an empty value or any other number of parts returns false.
        final String target = RemoteConfig.getInstance().getString("lock_ad_target_vc");
        if (!TextUtils.isEmpty(target)) {
            String[] vs = target.split("-");
            if (vs.length == 2) {
                int minVersion = 0;
                int maxVersion = 0;
                // A failed parse leaves the bounds it did not set at 0: "abc-120" gives [0-0], and
                // "100-abc" gives [100-0], which no version matches.
                try {
                    minVersion = Integer.parseInt(vs[0]);
                    maxVersion = Integer.parseInt(vs[1]);
                } catch (Exception e) {
                    new StringBuilder("needLoad: 版本配置不合法 target=[")
                            .append(minVersion).append("-").append(maxVersion).append("]");
                }

                if (versionCode >= minVersion && versionCode <= maxVersion) {
                    return true;
                }

                new StringBuilder("needLoad: 当前版本未开启广告: current:")
                        .append(versionCode)
                        .append(" target:[")
                        .append(minVersion)
                        .append("-")
                        .append(maxVersion)
                        .append("]");
            }
        }
        return false;
    }

    @Keep
    public static synchronized LockerBoostAdLoader getInstance() {
        if (instance == null) {
            instance = new LockerBoostAdLoader(RemoteConfig.getInstance().getString("lock_b_ad_id"));
        }
        return instance;
    }

    @Override
    public final void loadAd() {
        boolean loadNewAd = true;
        // A new load is forced when there is no ad or ad.a.c() returns false; otherwise the ad is
        // replaced only once lastLoadTime is set and older than "lock_b_ad_exp" hours. With the
        // default of 1, an ad loaded 30 minutes ago (1,800,000 ms) is handed to the listener again
        // at once.
        if (ad == null || !ad.a.c()) {
            loadNewAd = true;
        } else {
            final float expiration = RemoteConfig.getInstance().getFloat("lock_b_ad_exp", 1);
            loadNewAd = lastLoadTime != 0 && (System.currentTimeMillis() - lastLoadTime) > expiration * (60 * 60 * 1000f);
        }

        if (!loadNewAd) {
            if (listener != null) {
                listener.onAdLoaded(ad);
            }
            return;
        }

        // The remote-config gates apply only when a new load is needed, not to handing back the
        // current ad.
        if (!shouldLoadAd()) {
            return;
        }

        if (!loading) {
            // Only under this condition is a fresh NativeAd created and its state fields reset;
            // otherwise the existing object is asked to load again.
            if (ad == null || ad.a.c()) {
                if (ad != null) {
                    ad.a.b();
                }
                lastLoadTime = 0;
                loading = false;
                impressionLogged = false;

                ad = new NativeAd(LocalApplication.appContext, placementId);
                // Registering this object means every Facebook callback passes through the
                // handlers below before reaching listener.
                ad.a(this);
            }
            loading = true;
            try {
                ad.a(NativeAd.MediaCacheFlag.ALL);
            } catch (Exception e) {
                e.printStackTrace();

                loading = false;
                if (ad != null) {
                    ad.a.b();
                }
                ad = null;
            }
        }
    }

    @Override
    public final void setListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public final void destroy() {
        // The listener is always cleared, but the ad is released only after an impression was
        // logged; an unshown ad stays for later loadAd calls.
        listener = null;
        if (impressionLogged) {
            ad.a((NativeAdListener) null);
            ad.a.b();
            ad = null;
            impressionLogged = false;
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        if (listener != null) {
            listener.onAdClicked(ad);
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        loading = false;

        // This time is what loadAd compares against "lock_b_ad_exp".
        lastLoadTime = System.currentTimeMillis();

        if (listener != null) {
            listener.onAdLoaded(ad);
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        loading = false;

        new StringBuilder("onError: ").append(adError.l).append(",").append(adError.m);

        if (listener != null) {
            listener.onError(ad, adError);
        }
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        impressionLogged = true;

        // This stored time feeds the interval gate in shouldLoadAd, so the next load waits
        // "lock_b_ad_dur" hours from this impression.
        com.dorroro.AdConfigStore.writeLong(LocalApplication.appContext, "l.l.b.a.s.t", System.currentTimeMillis());

        if (listener != null) {
            listener.onLoggingImpression(ad);
        }
    }
}

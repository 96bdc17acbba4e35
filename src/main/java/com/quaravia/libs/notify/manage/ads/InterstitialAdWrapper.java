/*
 * Wraps an interstitial ad whose unit id comes from the INotifyAdApi registered on
 * NotifyCollectApi, and registers itself as the ad's listener. Every ad event runs the base
 * handler and is then passed to the optional delegate. Load success or failure clears the loading
 * flag. showIfLoaded shows the ad only after it has finished loading.
 */
package com.quaravia.libs.notify.manage.ads;

import android.content.Context;

import com.quaravia.libs.notify.manage.api.INotifyAdApi;
import com.quaravia.libs.notify.manage.api.NotifyCollectApi;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.crash.FirebaseCrash;

public final class InterstitialAdWrapper extends AdListener {
    /**
     * Optional; each callback checks it for null before forwarding.
     */
    public AdListener delegate;
    public InterstitialAd interstitial;
    /**
     * Cleared on load success or failure.
     */
    public boolean loading;

    public InterstitialAdWrapper(Context context) {
        this.interstitial = new InterstitialAd(context);
        INotifyAdApi adConfig = NotifyCollectApi.getAdApi();
        // Construction fails with a RuntimeException when no ad API is registered, so one must be
        // set before any wrapper is created.
        if (adConfig == null) {
            throw new RuntimeException("INotifyAdApi must be set! {see NotifyCollectApi}");
        }
        String adUnitId = adConfig.getAdUnitId();
        this.interstitial.setAdUnitId(adUnitId);
        this.interstitial.setAdListener(this);
    }

    public final boolean showIfLoaded() {
        if (this.interstitial == null || !this.interstitial.isLoaded()) {
            return false;
        }
        // Returns true once the ad reports loaded, even if show throws; the exception goes to
        // FirebaseCrash instead of the caller.
        try {
            this.interstitial.show();
        } catch (Exception e) {
            FirebaseCrash.report(e);
        }
        return true;
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
        if (this.delegate != null) {
            this.delegate.onAdClicked();
        }
    }

    @Override
    public final void onAdClosed() {
        super.onAdClosed();
        if (this.delegate != null) {
            this.delegate.onAdClosed();
        }
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        this.loading = false;
        if (this.delegate != null) {
            this.delegate.onAdFailedToLoad(errorCode);
        }
    }

    @Override
    public final void onAdImpression() {
        super.onAdImpression();
        if (this.delegate != null) {
            this.delegate.onAdImpression();
        }
    }

    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();
        this.loading = false;
        if (this.delegate != null) {
            this.delegate.onAdLoaded();
        }
    }

    @Override
    public final void onAdOpened() {
        super.onAdOpened();
        if (this.delegate != null) {
            this.delegate.onAdOpened();
        }
    }
}

// Stand-in for Facebook Audience Network's RewardedVideoAd: loadAd() answers later on the main
// looper (onError when the placement id is empty); show() plays a loaded ad: the impression, then closed, later on the
// main looper; unloaded, it tells onError and answers false.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardedVideoAd implements Ad {
    private final String placementId;
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public RewardedVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Loads.answer(this, placementId, () -> listener, () -> loaded = true);
    }

    public boolean show() {
        if (!loaded) {
            if (listener != null) {
                listener.onError(this, AdError.INTERNAL_ERROR);
            }
            return false;
        }
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onLoggingImpression(this);
                listener.onRewardedVideoClosed();
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}

// Part of the Audience Network stand-in: how its ads load, with no network. The answer comes later on the main looper:
// onError(NO_FILL) when the placement id is empty, else onAdLoaded once the ad took the load; none when the ad has
// no listener by then.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.function.Supplier;

final class Loads {
    static void answer(final Ad ad, final String placementId, final Supplier<? extends AdListener> listener, final Runnable took) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener l = listener.get();
            if (l != null && TextUtils.isEmpty(placementId)) {
                l.onError(ad, AdError.NO_FILL);
            } else if (l != null) {
                took.run();
                l.onAdLoaded(ad);
            }
        });
    }
}

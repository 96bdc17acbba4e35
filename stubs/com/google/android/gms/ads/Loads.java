// Part of the AdMob stand-in: how its banners and interstitials load, with no network. The answer comes later on the
// main looper: onAdFailedToLoad when the unit id is empty, else onAdLoaded once the ad took the load; none when the ad
// has no listener by then.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.function.Supplier;

final class Loads {
    static void answer(final String adUnitId, final Supplier<AdListener> listener, final Runnable took) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener l = listener.get();
            if (l != null && TextUtils.isEmpty(adUnitId)) {
                l.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            } else if (l != null) {
                took.run();
                l.onAdLoaded();
            }
        });
    }
}

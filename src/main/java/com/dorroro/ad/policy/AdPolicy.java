package com.dorroro.ad.policy;

import android.content.Context;

import com.dorroro.eligibility.AdEligibility;

/** When an ad shown outside the app's own screens is against the ad networks' policies. */
public final class AdPolicy {

    /** No such ad while the screen is off. */
    public static boolean isPolicyBlocked(Context context) {
        return !AdEligibility.isScreenOn(context);
    }
}

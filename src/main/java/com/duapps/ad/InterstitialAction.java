/*
 * Three interstitial event kinds, each holding a dotted action string that formatEventKey combines
 * with a plan id into a per-plan key.
 */
package com.duapps.ad;

/**
 * 用做planId相关参数传递
 */

public enum InterstitialAction {

    INTERSTITIAL_AD_CLICKED("com.duapps.ad.interstitial.clicked"),
    INTERSTITIAL_AD_PRESENT("com.duapps.ad.interstitial.present"),
    INTERSTITIAL_AD_DISMISSED("com.duapps.ad.interstitial.dismissed");

    private String value;

    private InterstitialAction(String action) {
        this.value = action;
    }

    /**
     * Appends ":" and the plan id, so planId 7 gives the action string followed by ":7".
     */
    public final String formatEventKey(int planId) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(this.value).append(":").append(planId);
        return stringBuilder.toString();
    }

}

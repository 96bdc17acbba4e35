// Stands in for Audience Network's icon names (com.facebook.ads.internal.t.b.b).
package com.facebook.ads.internal.t.b;

public enum b {
    BACK_ARROW, CHECKMARK, SETTINGS, INTERSTITIAL_CLOSE, REPORT_AD, HIDE_AD, INTERSTITIAL_AD_CHOICES
}

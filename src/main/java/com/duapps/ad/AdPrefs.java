package com.duapps.ad;

import android.content.Context;

/**
 * The SDK's own schedule, kept in preferences.
 */
public final class AdPrefs {
    private AdPrefs() {
    }

    /** When (seconds) the Audience Network placement is next reported. */
    public static int getNextFbReportTime(Context context) {
        return context.getSharedPreferences("du_ad_prefs", Context.MODE_PRIVATE).getInt("next_fb_report", 0);
    }

    public static void setNextFbReportTime(Context context, int seconds) {
        context.getSharedPreferences("du_ad_prefs", Context.MODE_PRIVATE).edit().putInt("next_fb_report", seconds).apply();
    }
}

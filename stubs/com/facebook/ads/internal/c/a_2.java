// Stands in for Audience Network's ad-reporting settings (com.facebook.ads.internal.c.a): the texts, the two
// addresses and the hide/report option trees, which the SDK keeps from its server. Here they are read from the
// SharedPreferences "com.facebook.ads.adreporting"; texts fall back to the SDK's English ones, addresses and options
// to none.
package com.facebook.ads.internal.c;

import android.content.Context;
import org.json.JSONException;
import org.json.JSONObject;

public final class a_2 {
    private static String s(Context context, String key, String fallback) {
        return context.getSharedPreferences("com.facebook.ads.adreporting", Context.MODE_PRIVATE).getString(key, fallback);
    }

    private static c options(Context context, String key) {
        try {
            return new c(new JSONObject(s(context, key, "{}")), null);
        } catch (JSONException e) {
            throw new IllegalArgumentException(key, e);
        }
    }

    public static String c(Context context) { return s(context, "hide_ad", "Hide ad"); }
    public static String d(Context context) { return s(context, "hide_ad_description", "See fewer ads like this"); }
    public static c e(Context context) { return options(context, "hide_options"); }
    public static String f(Context context) { return s(context, "report_ad", "Report ad"); }
    public static String g(Context context) { return s(context, "report_ad_description", "Mark ad as offensive, inappropriate or misleading"); }
    public static c h(Context context) { return options(context, "report_options"); }
    public static String i(Context context) { return s(context, "manage_ad_preferences", "Manage ad preferences"); }
    public static String j(Context context) { return s(context, "ad_hidden", "Ad hidden"); }
    public static String k(Context context) { return s(context, "ad_reported", "Ad reported"); }
    public static String l(Context context) { return s(context, "feedback_thanks", "Thanks for your feedback. We'll use it to improve the ads you see."); }
    public static String m(Context context) { return s(context, "why_am_i_seeing_this", "Why am I seeing this ad?"); }
    public static String n(Context context) { return s(context, "why_url", ""); }
    public static String o(Context context) { return s(context, "preferences_url", ""); }
}

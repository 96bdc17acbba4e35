package com.umeng.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.commonsdk.statistics.internal.PreferenceWrapper;

/**
 * The account signed in to the analytics profile, in the default preferences: [0] provider, [1] uid.
 */
public class SessionProfileStore {
    public static String[] getAccount(Context context) {
        SharedPreferences preferences = PreferenceWrapper.getDefault(context);
        String uid = preferences.getString("um_pf_uid", null);
        return uid == null ? null : new String[]{preferences.getString("um_pf_provider", null), uid};
    }

    public static void saveAccount(Context context, String provider, String uid) {
        PreferenceWrapper.getDefault(context).edit().putString("um_pf_provider", provider).putString("um_pf_uid", uid).commit();
    }

    public static void clearAccount(Context context) {
        PreferenceWrapper.getDefault(context).edit().remove("um_pf_provider").remove("um_pf_uid").commit();
    }
}

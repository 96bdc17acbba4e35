package com.umeng.analytics.core;

import android.content.Context;

import com.umeng.commonsdk.statistics.internal.PreferenceWrapper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks event ids, and keeps the flags of the events whose first occurrence is marked ($st_fl): id to "seen".
 */
public class KeyValidator {
    public static Context appContext;
    public JSONObject eventFlags;

    public static class Holder {
        private static final KeyValidator INSTANCE = new KeyValidator();

        public static KeyValidator getInstance() {
            return INSTANCE;
        }
    }

    public static boolean isValidKey(String key) {
        return key != null && key.matches("[\\w.\\-]{1,128}");
    }

    public void loadFlags() {
        try {
            eventFlags = new JSONObject(PreferenceWrapper.getDefault(appContext).getString("first_event_flags", "{}"));
        } catch (JSONException e) {
            eventFlags = null;
        }
    }

    public void saveFlags() {
        PreferenceWrapper.getDefault(appContext).edit().putString("first_event_flags", eventFlags.toString()).commit();
    }
}

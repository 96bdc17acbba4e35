package com.quaravia.libs.notify.manage;

import android.content.Context;
import android.content.SharedPreferences;

public final class NotifyPrefs {

    public static int getInt(Context c, String key) {
        SharedPreferences preferences = c.getSharedPreferences("notify_collect", 0);
        return preferences.getInt(key, 0);
    }

    public static void putLong(Context c, String key, long value) {
        SharedPreferences.Editor editor = c.getSharedPreferences("notify_collect", 0).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static boolean getBoolean(Context c, String key, boolean def) {
        SharedPreferences preferences = c.getSharedPreferences("notify_collect", 0);
        return preferences.getBoolean(key, def);
    }

    public static void putBoolean(Context c, String key, boolean value) {
        SharedPreferences.Editor editor = c.getSharedPreferences("notify_collect", 0).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
}

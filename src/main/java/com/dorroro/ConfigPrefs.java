/*
 * Static helpers over one private SharedPreferences file named global-conf, used by RemoteConfig
 * and RemoteFeatureTask. Missing keys read as 0 or false, except getLong, which returns the given
 * default. Writes use apply, so they reach memory immediately and disk asynchronously.
 */
package com.dorroro;

import android.content.Context;

/**
 * 外面要用到的一些配置
 */

public final class ConfigPrefs {

    public static int getInt(Context ctx, String key) {
        return ctx.getSharedPreferences("global-conf", Context.MODE_PRIVATE).getInt(key, 0);
    }

    public static void putInt(Context ctx, String key, int value) {
        ctx.getSharedPreferences("global-conf", Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static void putLong(Context ctx, String key, long value) {
        ctx.getSharedPreferences("global-conf", Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }

    public static void putBoolean(Context ctx, String key, boolean value) {
        ctx.getSharedPreferences("global-conf", Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static long getLong(Context ctx, String key, long def) {
        return ctx.getSharedPreferences("global-conf", Context.MODE_PRIVATE).getLong(key, def);
    }

    public static boolean getBoolean(Context ctx, String key) {
        return ctx.getSharedPreferences("global-conf", Context.MODE_PRIVATE).getBoolean(key, false);
    }
}

package com.dorroro;

import android.content.Context;

/** When each kind of ad was last shown, in ms (0: never), kept with the global prefs. */
public final class AdConfigStore {

    public static long readLong(Context ctx, String key) {
        return ConfigPrefs.getLong(ctx, key, 0);
    }

    public static void writeLong(Context ctx, String key, long value) {
        ConfigPrefs.putLong(ctx, key, value);
    }
}

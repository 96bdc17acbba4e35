/*
 * Keeps boolean flags in the private "lock-conf" preferences file; unset keys read as false, and
 * apply() writes asynchronously.
 */
package com.quaravia.libs.locker;

import android.content.Context;

public final class LockerPrefs {
    public static void setFlag(Context context, String key, boolean value){
        context.getSharedPreferences("lock-conf", Context.MODE_PRIVATE).edit()
                .putBoolean(key, value).apply();
    }
    public static boolean getFlag(Context context, String key){
        return context.getSharedPreferences("lock-conf", Context.MODE_PRIVATE).getBoolean(key, false);
    }
}

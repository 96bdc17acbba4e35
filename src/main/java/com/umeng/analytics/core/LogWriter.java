package com.umeng.analytics.core;

import android.content.Context;

/**
 * Writes the events the session manager holds in memory to its cache in the preferences.
 */
public class LogWriter {
    public static void flush(Context context) {
        SessionManager manager = SessionManager.getInstance(context);
        synchronized (manager.lock) {
            while (manager.events.length() > 0) {
                SessionManager.store("ekv", manager.events.remove(0));
            }
        }
    }
}

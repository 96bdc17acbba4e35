package com.umeng.analytics.core;

import android.content.Context;

/**
 * At start-up, sends what a former run left waiting.
 */
public class StartupTask {
    public static void execute(Context context) {
        SessionManager.getInstance(context).trySend(true);
    }
}

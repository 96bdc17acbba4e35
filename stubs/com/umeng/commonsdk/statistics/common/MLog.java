// Stands in for Umeng's common SDK: MLog, the SDK's log, printed while DEBUG is on.
package com.umeng.commonsdk.statistics.common;

import android.util.Log;

public class MLog {
    public static boolean DEBUG = false;
    private static final String TAG = "MobclickAgent";

    public static void e(String message) {
        e(message, null);
    }

    public static void e(Throwable e) {
        e("", e);
    }

    public static void e(String message, Throwable e) {
        if (DEBUG) {
            Log.e(TAG, message, e);
        }
    }

    public static void i(String message) {
        if (DEBUG) {
            Log.i(TAG, message);
        }
    }
}

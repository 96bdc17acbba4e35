// Stands in for Umeng's common SDK: UMRTLog, the SDK's run-time trace, printed while the debug log is on.
package com.umeng.commonsdk.debug;

import android.util.Log;

import com.umeng.commonsdk.statistics.common.MLog;

public class UMRTLog {
    public static void i(String tag, String message) {
        if (MLog.DEBUG) {
            Log.i(tag, message);
        }
    }
}

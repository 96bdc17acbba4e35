// Stands in for Umeng's common SDK: UMLog, prints the SDK's coded messages ("code|text") while the debug log is on.
package com.umeng.commonsdk.debug;

import android.text.TextUtils;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

public class UMLog {
    public static void aq(String message, int level, String separator) {
        if (UMConfigure.isDebugLog()) {
            Log.println(level == 0 ? Log.ERROR : Log.WARN, "UMLog", TextUtils.join(" ", message.split(separator)));
        }
    }
}

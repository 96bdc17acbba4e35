// Stands in for Umeng's common SDK (com.umeng.commonsdk, not served): UMConfigure, whether the SDK's debug log is on.
package com.umeng.commonsdk;

import com.umeng.commonsdk.statistics.common.MLog;

public class UMConfigure {
    public static boolean isDebugLog() {
        return MLog.DEBUG;
    }
}

/*
 * Static device-state checks: a marker file in external storage, the usage-stats app-op, and
 * whether the screen is interactive; none keeps state or touches the cache list.
 */
package com.dorroro.eligibility;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;

import java.io.File;
import java.util.List;

public final class AdEligibility {
    public static List<String[]> cache;

    public static boolean isTestDeviceFlagSet() {
        return new File(Environment.getExternalStorageDirectory(), ".cndroidTest").exists();
    }

    public static boolean hasUsageStatsPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // A missing AppOpsManager yields MODE_ALLOWED and so true; any other mode, including
            // MODE_DEFAULT, gives false.
            final int mode =
                    appOps != null ? appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                            android.os.Process.myUid(), context.getPackageName()) : AppOpsManager.MODE_ALLOWED;
            return (mode == AppOpsManager.MODE_ALLOWED);
        }
        // Before Lollipop there is no usage-stats app-op, so false.
        return false;
    }

    public static boolean isScreenOn(Context context) {
        final PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A missing PowerManager counts as screen on; isInteractive is used from KitKat Watch,
        // isScreenOn before it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            return powerManager == null || powerManager.isInteractive();
        } else {
            return (powerManager == null || powerManager.isScreenOn());
        }
    }
}

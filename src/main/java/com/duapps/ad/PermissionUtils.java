/*
 * Answers permission questions for the ad code, mainly whether network access is usable. Both
 * entry points go through checkPermission. On API 23+ devices whose Build.MANUFACTURER matches the
 * hard-coded name, checkPermission also consults the app-ops record; everywhere else it relies on
 * PermissionChecker alone. hasPermissions can skip a check when permissionMinSdk holds a minimum
 * SDK above the running one.
 */
package com.duapps.ad;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.support.v4.app.AppOpsManagerCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v4.util.SimpleArrayMap;

/**
 * A helper for checking permissions.
 */
public final class PermissionUtils {

    // A cache for each permission's min required SDK version.
    private static final SimpleArrayMap<String, Integer> permissionMinSdk = new SimpleArrayMap<String, Integer>(8);

    private static volatile int cachedState = -1;

    /**
     * Both INTERNET and ACCESS_NETWORK_STATE must pass. INTERNET goes through hasPermissions, so
     * the SDK-level cache can waive its check; ACCESS_NETWORK_STATE always goes straight to
     * checkPermission.
     */
    public static boolean hasNetworkPermissions(Context context) {
        return hasPermissions(context, "android.permission.INTERNET")
                && checkPermission(context, "android.permission.ACCESS_NETWORK_STATE");
    }

    private static boolean checkPermission(Context context, String permission) {
        // On these devices a permission counts only if noteOp reports MODE_ALLOWED and the
        // manifest check also grants it. A permission with no matching app op is treated as
        // granted.
        if (Build.VERSION.SDK_INT >= 23 && "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            String opStr = AppOpsManagerCompat.permissionToOp(permission);
            if (opStr == null) {
                return true;
            } else {
                return AppOpsManagerCompat.noteOp(context, opStr, Process.myUid(), context.getPackageName()) ==
                        AppOpsManagerCompat.MODE_ALLOWED &&
                        PermissionChecker.checkSelfPermission(context, permission)
                                == PermissionChecker.PERMISSION_GRANTED;
            }
        }

        // Any RuntimeException from the permission lookup is reported as not granted rather than
        // propagated.
        try {
            if (PermissionChecker.checkSelfPermission(context, permission)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        } catch (RuntimeException e) {
            return false;
        }

        return false;
    }

    /**
     * At least one permission must be passed, because index 0 is read unconditionally. Any later
     * arguments are ignored.
     */
    public static boolean hasPermissions(Context context, String... requiredPermissions) {
        // only the first permission is checked
        for (int i = 0; i < 1; i++) {
            String permission = requiredPermissions[0];
            // Is the permission available at this SDK level?
            boolean toBeChecked = true;
            Integer minSdkRequired = permissionMinSdk.get(permission);
            // With no cached minimum, the permission is always checked. With a cached minimum of
            // 23 on SDK 21, the check is skipped and the method returns true.
            if (null != minSdkRequired) {
                toBeChecked = Build.VERSION.SDK_INT >= minSdkRequired;
            }

            if (toBeChecked) {
                if (!checkPermission(context, permission)) {
                    return false;
                }
            }
        }

        return true;
    }

}

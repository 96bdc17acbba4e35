package com.umeng.analytics.core;

import android.content.Context;
import android.os.Build;

import com.umeng.commonsdk.utils.UMUtils;

/**
 * The device and the app's version code, for the report header.
 */
public class DeviceInfoHelper {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE;
    }

    public static int getVersionCode() {
        try {
            return Integer.parseInt(UMUtils.getAppVersionCode(appContext));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

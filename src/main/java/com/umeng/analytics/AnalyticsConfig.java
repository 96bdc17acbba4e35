/*
 * Process-wide static settings that the tracking API reads (report mode, session timeout, switches
 * for debug, encryption and buffering, app key, channel, location), plus cached device info and
 * version code. These are loaded lazily from DeviceInfoHelper and reused afterwards.
 */
package com.umeng.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.core.DeviceInfoHelper;
import com.umeng.commonsdk.utils.UMUtils;

/**
 * SDK Configure
 *
 */
public final class AnalyticsConfig {

    public static String sdkVersion = "";

    public static String sdkPackage = "";

    private static String cachedDeviceId;

    private static String cachedSignature;

    private static String cachedDeviceInfo;

    private static int cachedVersionCode;

    /**
     * Report to server mode
     *
     * @see AnalyticsApi.SessionMode
     */
    public static int reportMode = AnalyticsApi.SessionMode.NO_PAGE;

    public static boolean debugEnabled = false;

    public static boolean sessionEnabled = true;
    public static long sessionTimeout = 30000; // 默认30秒钟

    static double[] location = null; // 默认不纳入定位

    public static boolean encryptEnabled = false;

    public static boolean bufferEnabled = false;

    public static String appKey;

    public static String channel;

    /**
     * @return String the appKey
     */
    public static String getAppKey(Context context) {
        return UMUtils.getAppkey(context);
    }


    /**
     * Returns the array itself, so a caller that changes it changes the shared value.
     */
    public static double[] getLocation() {
        return location;
    }

    public static String getDeviceInfo(final Context context) {

        // Only a non-empty result is cached. If DeviceInfoHelper returns an empty string, the
        // helper is initialized and queried again on the next call.
        if (TextUtils.isEmpty(cachedDeviceInfo)) {
            DeviceInfoHelper.init(context);
            cachedDeviceInfo = DeviceInfoHelper.getDeviceInfo();
        }
        return cachedDeviceInfo;
    }

    public static int getVersionCode(final Context context) {
        // 0 is used as the "not loaded" marker, so an app whose version code really is 0 queries
        // DeviceInfoHelper on every call.
        if (cachedVersionCode == 0) {
            DeviceInfoHelper.init(context);
            cachedVersionCode = DeviceInfoHelper.getVersionCode();
        }
        return cachedVersionCode;
    }
}

/*
 * Returns the advertising id string. It first tries the Play services client library through
 * reflection. When that yields null or an empty string, it falls back to AdIdBinder's direct
 * service binding. Both paths block, so callers must stay off the main thread, and the result can
 * be null.
 */
package com.duapps.ad;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * 此类提供Google AdvertisingId
 */
public final class AdvertisingIdProvider {
    /**
     * 1、通过反射方式尝试获取GAID；
     * 2、如果反射方式获取失败，尝试通过binder方式获取；
     */
    public static String getAdvertisingId(Context context) {
        // Checked up front because both paths block on inter-process calls; without it, reflection
        // would run before AdIdBinder.fetch threw the same error.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot get advertising info on main thread.");
        }

        String adId = null;

        // 优先尝试反射获取
        Method getAdvertisingIdInfo = CommonUtils.getMethodByClassName("com.google.android.gms.ads.identifier.AdvertisingIdClient",
                "getAdvertisingIdInfo", new Class[]{Context.class});
        Object adInfo;
        if (getAdvertisingIdInfo != null) {
            // 尝试获取gaid
            adInfo = CommonUtils.invokeMethod(null, getAdvertisingIdInfo, new Object[]{context});
            if (adInfo != null) {
                // 通过AdvertisingIdClient.Info的getId方法获取gaid
                Method getId = CommonUtils.getMethodSafely(adInfo.getClass(), "getId", new Class[]{});
                Method isLimitAdTrackingEnabled = CommonUtils.getMethodSafely(adInfo.getClass(), "isLimitAdTrackingEnabled", new Class[]{});
                // Both accessors must resolve before getId is invoked; the limit flag itself is
                // not read here.
                if (getId != null && isLimitAdTrackingEnabled != null) {
                    adId = (String) CommonUtils.invokeMethod(adInfo, getId, new Object[0]);
                }
            }
        }

        // An empty string counts as missing, just like null, and triggers the binder fallback.
        return TextUtils.isEmpty(adId) ? fetchAdIdFallback(context) : adId;
    }

    /**
     * 后备尝试通过binder机制获取广告id
     */
    private static String fetchAdIdFallback(Context context) {
        // Catching here means the fallback returns null instead of propagating errors from fetch.
        try {
            AdIdBinder.AdIdInfo adIdInfo = AdIdBinder.fetch(context);
            return adIdInfo == null ? null : adIdInfo.adId;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

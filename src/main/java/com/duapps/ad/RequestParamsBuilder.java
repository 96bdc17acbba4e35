/*
 * Assembles the name-value parameter list sent with ad requests. Device and app fields that do not
 * change are gathered once into a shared static list under the class lock. Each call copies that
 * list and appends per-request values: operator, encoded advertising id, locale, network type,
 * placement id, Android id, an optional package key and country code. It fetches the advertising
 * id, so it must run off the main thread.
 */
package com.duapps.ad;

import android.content.Context;
import android.text.TextUtils;

import com.duapps.ad.base.DuAdNetwork;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class RequestParamsBuilder {
    /**
     * Filled once inside the class lock on the first call; after that it is only copied.
     */
    private static final List<NameValuePair> sStaticFields = new ArrayList<>();
    private static boolean sStaticInit = false;

    private RequestParamsBuilder() {
    }

    public static List<NameValuePair> buildParams(Context context, String placementId, boolean needPk) {
        synchronized (RequestParamsBuilder.class) {
            if (!sStaticInit) {
                sStaticFields.add(new BasicNameValuePair("h", CryptoUtils.getScreenHeight(context)));
                sStaticFields.add(new BasicNameValuePair("w", CryptoUtils.getScreenWidth(context)));
                sStaticFields.add(new BasicNameValuePair("model", CryptoUtils.getModel()));
                sStaticFields.add(new BasicNameValuePair("vendor", CryptoUtils.getVendor()));
                sStaticFields.add(new BasicNameValuePair("sdk", CryptoUtils.getSdkVersion()));
                sStaticFields.add(new BasicNameValuePair("dpi", CryptoUtils.getDpi(context)));
                sStaticFields.add(new BasicNameValuePair("sv", SdkInfo.version));
                sStaticFields.add(new BasicNameValuePair("svn", "CW-1.2.0"));
                sStaticFields.add(new BasicNameValuePair("pkg", CryptoUtils.getPackageName(context)));

                String vc = String.valueOf(CryptoUtils.getVersionCode(context));
                sStaticFields.add(new BasicNameValuePair("v", vc));
                sStaticFields.add(new BasicNameValuePair("vn", CryptoUtils.getVersionName(context)));

                sStaticInit = true;
            }
        }
        // Copies the list so each request's additions never reach the shared static list.
        List<NameValuePair> params = new ArrayList<>(sStaticFields);

        String operatorId = CryptoUtils.getOperator(context);
        if (!TextUtils.isEmpty(operatorId)) {
            params.add(new BasicNameValuePair("op", operatorId));
        }


        // Blocks while the id is fetched, and throws IllegalStateException when called on the main
        // thread.
        String adId = AdvertisingIdProvider.getAdvertisingId(context);
        if (!TextUtils.isEmpty(adId)) {
            adId = CommonUtils.base64Encode(adId);
            // The id is sent base64-encoded with the prefix "RSB_".
            params.add(new BasicNameValuePair("goid", "RSB_" + adId));
        }

        params.add(new BasicNameValuePair("locale", CryptoUtils.getLocale(context)));
        params.add(new BasicNameValuePair("ntt", CryptoUtils.getNetworkType(context)));
        // Added even when placementId is null or empty, unlike the optional fields, which are
        // skipped when empty.
        params.add(new BasicNameValuePair("ls", placementId));
        String aid = CommonUtils.getAndroidId(context);
        if (!TextUtils.isEmpty(aid)) {
            params.add(new BasicNameValuePair("aid", aid));
        }

        // pk is added whenever needPk is true, even if the stored key is empty.
        if (needPk) {
            String pk = ConfigReader.getPackageKey(context);
            params.add(new BasicNameValuePair("pk", pk));
        }

        String countryCode = DuAdNetwork.getCountryCode();
        if (!TextUtils.isEmpty(countryCode)) {
            params.add(new BasicNameValuePair("lc", countryCode));
        }

        return params;
    }
}

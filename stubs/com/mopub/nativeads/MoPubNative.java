// Stand-in for MoPub's MoPubNative: no network; makeRequest answers later on the main looper with a static native ad
// whose texts name the ad unit id, or with onNativeFail when the ad unit id is empty.
package com.mopub.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class MoPubNative {
    private final String adUnitId;
    private MoPubNativeNetworkListener listener;

    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void makeRequest() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null && TextUtils.isEmpty(adUnitId)) {
                listener.onNativeFail(NativeErrorCode.INVALID_REQUEST_URL);
            } else if (listener != null) {
                listener.onNativeLoad(new NativeAd(new StaticNativeAd(adUnitId)));
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}

// Stand-in for Mintegral's MtgNativeHandler: no network; load() answers later on the main looper with one campaign
// whose texts name the unit id, or with onAdLoadError when the unit id is empty; registerView makes a tap on the views
// a click and tells the impression later on the main looper.
package com.mintegral.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MtgNativeHandler {
    private final String unitId;
    private NativeListener.NativeAdListener listener;

    public MtgNativeHandler(Map<String, Object> properties, Context context) {
        this.unitId = (String) properties.get("unit_id");
    }

    public static Map<String, Object> getNativeProperties(String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("unit_id", unitId);
        return properties;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null && TextUtils.isEmpty(unitId)) {
                listener.onAdLoadError("EXCEPTION_UNIT_ID_EMPTY");
            } else if (listener != null) {
                listener.onAdLoaded(Collections.singletonList(new Campaign(unitId)), 2);
            }
        });
    }

    public void registerView(View view, List<View> views, final Campaign campaign) {
        for (View v : views) {
            v.setOnClickListener(clicked -> {
                if (listener != null) {
                    listener.onAdClick(campaign);
                }
            });
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onLoggingImpression(1);
            }
        });
    }

    public void release() {
        listener = null;
    }
}

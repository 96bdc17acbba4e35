// Stand-in for Mintegral's MTGRewardVideoHandler: no network; load() answers later on the main looper (onVideoLoadFail
// when the unit id is empty); show() plays a loaded video: shown, then closed, later on the main looper.
package com.mintegral.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class MTGRewardVideoHandler {
    private final String unitId;
    private RewardVideoListener listener;
    private boolean loaded;

    public MTGRewardVideoHandler(Context context, String unitId) {
        this.unitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null && TextUtils.isEmpty(unitId)) {
                listener.onVideoLoadFail("EXCEPTION_UNIT_ID_EMPTY");
            } else if (listener != null) {
                loaded = true;
                listener.onVideoLoadSuccess(unitId);
            }
        });
    }

    public void show(final String rewardId) {
        if (!loaded) {
            return;
        }
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdShow();
                listener.onAdClose(true, rewardId, 1);
            }
        });
    }
}

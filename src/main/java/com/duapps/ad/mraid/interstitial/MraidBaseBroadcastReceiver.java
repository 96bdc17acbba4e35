package com.duapps.ad.mraid.interstitial;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.duapps.ad.InterstitialAction;

/** Local broadcasts of one interstitial's events, their actions keyed by its broadcast id. */
public abstract class MraidBaseBroadcastReceiver extends BroadcastReceiver {
    public Context context;
    protected final int planId;

    protected MraidBaseBroadcastReceiver(long broadcastId) {
        this.planId = (int) broadcastId;
    }

    public static void broadcast(Context context, long broadcastId, InterstitialAction action) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action.formatEventKey((int) broadcastId)));
    }

    public IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        for (InterstitialAction action : InterstitialAction.values()) {
            filter.addAction(action.formatEventKey(this.planId));
        }
        return filter;
    }
}

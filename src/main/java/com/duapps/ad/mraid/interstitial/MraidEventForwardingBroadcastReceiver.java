package com.duapps.ad.mraid.interstitial;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.duapps.ad.CustomInterstitial;
import com.duapps.ad.InterstitialAction;

/** Passes the interstitial's show, click and dismiss broadcasts on to its listener. */
public class MraidEventForwardingBroadcastReceiver extends MraidBaseBroadcastReceiver {
    private final CustomInterstitial.Listener listener;

    public MraidEventForwardingBroadcastReceiver(CustomInterstitial.Listener listener, long broadcastId) {
        super(broadcastId);
        this.listener = listener;
    }

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (InterstitialAction.INTERSTITIAL_AD_PRESENT.formatEventKey(this.planId).equals(action)) {
            this.listener.onShown();
        } else if (InterstitialAction.INTERSTITIAL_AD_CLICKED.formatEventKey(this.planId).equals(action)) {
            this.listener.onClicked();
        } else if (InterstitialAction.INTERSTITIAL_AD_DISMISSED.formatEventKey(this.planId).equals(action)) {
            this.listener.onDismissed();
            LocalBroadcastManager.getInstance(this.context).unregisterReceiver(this);
        }
    }
}

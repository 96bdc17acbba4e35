/*
 * Starts an MRAID ad from server and local extras, reporting a missing body or broadcast id to the
 * listener's onFailed instead of throwing. startAd needs the HTML body key, lets the subclass read
 * the body, and takes the broadcast id from the local extras. It then registers an
 * event-forwarding receiver for that id with LocalBroadcastManager. Only after that does it call
 * startMraid, so events sent during rendering reach the listener.
 */
package com.duapps.ad;

import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;

import com.duapps.ad.mraid.interstitial.MraidBaseBroadcastReceiver;
import com.duapps.ad.mraid.interstitial.MraidEventForwardingBroadcastReceiver;

import java.util.Map;

public abstract class MraidAdBase extends CustomInterstitial {
    protected long broadcastId;
    protected Context context;
    private MraidEventForwardingBroadcastReceiver eventReceiver;

    protected abstract void readHtmlBody(Map<String, String> map);

    protected abstract void startMraid(CustomInterstitial.Listener listener, OfferInfo offerInfo);

    public abstract void show();

    public final void startAd(Context context, CustomInterstitial.Listener listener, Map<String, Object> localExtras, Map<String, String> serverExtras, OfferInfo offerInfo) {
        this.context = context;
        if (serverExtras.containsKey("Html-Response-Body")) {
            readHtmlBody(serverExtras);
            try {
                // A value that is not a Long, such as an Integer, throws ClassCastException here
                // and is reported as INTERNAL_ERROR, the same as a missing value.
                Long broadcastIdentifier = (Long) localExtras.get("broadcastIdentifier");
                if (broadcastIdentifier == null) {
                    listener.onFailed(AdErrorCode.INTERNAL_ERROR);
                    return;
                }
                this.broadcastId = broadcastIdentifier.longValue();
            } catch (ClassCastException e) {
                listener.onFailed(AdErrorCode.INTERNAL_ERROR);
                return;
            }
            this.eventReceiver = new MraidEventForwardingBroadcastReceiver(listener, this.broadcastId);
            MraidBaseBroadcastReceiver mraidBaseBroadcastReceiver = this.eventReceiver;
            // The receiver's context must be set before the next line uses it to look up the
            // LocalBroadcastManager.
            mraidBaseBroadcastReceiver.context = context;
            LocalBroadcastManager.getInstance(mraidBaseBroadcastReceiver.context).registerReceiver(this.eventReceiver, mraidBaseBroadcastReceiver.getIntentFilter());
            startMraid(listener, offerInfo);
            return;
        }
        listener.onFailed(AdErrorCode.NETWORK_INVALID_STATE);
    }
}

/*
 * Fills in MraidAdBase's steps for an interstitial. startAd stores the HTML body through
 * readHtmlBody, startMraid pre-renders it through MraidActivity, and show launches MraidActivity
 * with the same body and broadcast id.
 */
package com.duapps.ad;

import com.duapps.ad.mraid.interstitial.MraidActivity;

import java.util.Map;

public final class InterstitialMraidAd extends MraidAdBase {
    protected String htmlBody;

    public final void show() {
        MraidActivity.start(this.context, this.htmlBody, this.broadcastId);
    }

    protected final void startMraid(CustomInterstitial.Listener listener, OfferInfo offerInfo) {
        MraidActivity.preRender(this, this.context, listener, this.htmlBody, this.broadcastId, offerInfo);
    }

    protected final void readHtmlBody(Map<String, String> serverExtras) {
        this.htmlBody = serverExtras.get("Html-Response-Body");
    }
}

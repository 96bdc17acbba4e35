package com.duapps.ad.mraid.interstitial;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.duapps.ad.AdRequestCallback;
import com.duapps.ad.BaseMraidActivity;
import com.duapps.ad.CustomInterstitial;
import com.duapps.ad.InterstitialAction;
import com.duapps.ad.InterstitialMraidAd;
import com.duapps.ad.OfferInfo;
import com.duapps.ad.WeakCallbackRegistry;

/** Shows an interstitial's HTML full screen, in the web view pre-rendered for it when there is one. */
public class MraidActivity extends BaseMraidActivity {

    public static void start(Context context, String html, long broadcastId) {
        context.startActivity(new Intent(context, MraidActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("Html-Response-Body", html).putExtra("broadcastIdentifier", broadcastId));
    }

    public static void preRender(InterstitialMraidAd ad, Context context, CustomInterstitial.Listener listener, String html, long broadcastId, OfferInfo offerInfo) {
        WeakCallbackRegistry.register(broadcastId, ad, new AdRequestCallback(context, html, broadcastId));
    }

    public View createContentView() {
        WeakCallbackRegistry.RegistryEntry entry = WeakCallbackRegistry.remove(this.broadcastId);
        return entry != null ? entry.callback.webView
                : new AdRequestCallback(this, getIntent().getStringExtra("Html-Response-Body"), this.broadcastId).webView;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MraidBaseBroadcastReceiver.broadcast(this, this.broadcastId, InterstitialAction.INTERSTITIAL_AD_PRESENT);
    }

    public void onDestroy() {
        MraidBaseBroadcastReceiver.broadcast(this, this.broadcastId, InterstitialAction.INTERSTITIAL_AD_DISMISSED);
        super.onDestroy();
    }
}

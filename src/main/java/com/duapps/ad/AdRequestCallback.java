package com.duapps.ad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.duapps.ad.mraid.interstitial.MraidBaseBroadcastReceiver;

/** The ad's HTML rendered in a web view; a real tap on it is broadcast as the interstitial's click. */
public class AdRequestCallback implements ViewGestureDetector.Callback {
    public final WebView webView;
    private final long broadcastId;

    @SuppressLint("SetJavaScriptEnabled")
    public AdRequestCallback(Context context, String html, long broadcastId) {
        this.broadcastId = broadcastId;
        this.webView = new WebView(context);
        this.webView.getSettings().setJavaScriptEnabled(true);
        final ViewGestureDetector detector = new ViewGestureDetector(context, this.webView);
        detector.callback = this;
        this.webView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (detector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
                    detector.callback.onGesture();
                }
                return false;
            }
        });
        this.webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    public void onGesture() {
        MraidBaseBroadcastReceiver.broadcast(this.webView.getContext(), this.broadcastId, InterstitialAction.INTERSTITIAL_AD_CLICKED);
    }
}

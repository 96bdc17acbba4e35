// Stand-in for AdMob's (pre-v20) banner AdView: a plain text view; loadAd answers later on the main looper
// (onAdFailedToLoad when the unit id is empty), then shows a text naming the unit id; a tap is told as a click.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.TextView;

public class AdView extends TextView {
    private String adUnitId;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked();
                listener.onAdOpened();
            }
        });
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        Loads.answer(adUnitId, () -> listener, () -> setText("AdMob banner for " + adUnitId));
    }

    public void destroy() {
        listener = null;
    }
}

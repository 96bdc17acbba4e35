// Stand-in for Facebook Audience Network's banner AdView: a plain text view; loadAd() answers later
// on the main looper (onError when the placement id is empty), then shows a text naming the placement id; a tap is
// told as a click.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdView extends TextView implements Ad {
    private final String placementId;
    private AdListener listener;

    public AdView(Context context, String placementId) {
        super(context);
        this.placementId = placementId;
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(this);
            }
        });
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Loads.answer(this, placementId, () -> listener, () -> setText("Audience Network banner for " + placementId));
    }

    public void destroy() {
        listener = null;
    }
}

package com.quaravia.libs.advert;

import android.content.Context;

import com.mopub.nativeads.ViewBinder;
import com.quaravia.libs.advert.loader.AdLoadListener;

/** A native ad loaded for a listener (the lock screen's ad); the ViewBinder lays out a MoPub ad. */
public interface AdsLoader {
    void setAdLoadListener(AdLoadListener listener);

    void setViewBinder(ViewBinder viewBinder);

    void loadAd(Context context);
}

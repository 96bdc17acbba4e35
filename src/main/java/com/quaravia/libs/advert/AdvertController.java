package com.quaravia.libs.advert;

import com.facebook.ads.AdListener;

/** An Audience Network ad loaded on demand for its listener (the lock screen's boost ad). */
public interface AdvertController {
    void loadAd();

    void setListener(AdListener listener);

    void destroy();
}

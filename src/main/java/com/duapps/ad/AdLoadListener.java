package com.duapps.ad;

/**
 * What a channel loader tells its owner.
 */
public interface AdLoadListener {
    void onAdError(BaseAdLoader loader, AdError error);

    void onAdClick();
}

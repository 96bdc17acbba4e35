package com.duapps.ad;

/**
 * Told on the main thread when a page of the offer wall's list has arrived, or failed.
 */
public interface DLAdsListener {
    void onAdsError();

    void onAdsArrival();
}

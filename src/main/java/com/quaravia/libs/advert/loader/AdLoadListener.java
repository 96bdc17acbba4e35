/*
 * Callbacks a loader fires for load success or failure, impression, click and close.
 */
package com.quaravia.libs.advert.loader;

public interface AdLoadListener {

    void onAdLoaded(AdLoader loader);

    void onAdLoadFailed(int errorCode, String reason);

    void onImpression();

    void onAdClick();

    void onAdClose();
}

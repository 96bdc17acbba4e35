package com.duapps.ad;

/** An interstitial ad and the listener of its events. */
public abstract class CustomInterstitial implements AdEventListener {

    public interface Listener {
        void onFailed(AdErrorCode errorCode);

        void onShown();

        void onClicked();

        void onDismissed();
    }
}

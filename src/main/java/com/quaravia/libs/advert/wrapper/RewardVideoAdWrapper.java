/*
 * Holds one rewarded video from one of four SDK types, the others null; as with the other
 * subclasses, every inherited native getter returns null.
 */
package com.quaravia.libs.advert.wrapper;

import com.adcolony.sdk.AdColonyInterstitial;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.mintegral.msdk.out.MTGRewardVideoHandler;

public final class RewardVideoAdWrapper extends NativeAdWrapper {

    private final com.facebook.ads.RewardedVideoAd facebookReward;
    private final RewardedVideoAd admobReward;
    private final AdColonyInterstitial adColonyAd;
    private final MTGRewardVideoHandler mintegralReward;

    public RewardVideoAdWrapper(com.facebook.ads.RewardedVideoAd facebookData) {
        this.facebookReward = facebookData;
        this.adColonyAd = null;
        this.mintegralReward = null;
        this.admobReward = null;
    }

    public RewardVideoAdWrapper(AdColonyInterstitial adColonyAd) {
        this.facebookReward = null;
        this.adColonyAd = adColonyAd;
        this.mintegralReward = null;
        this.admobReward = null;
    }

    public RewardVideoAdWrapper(MTGRewardVideoHandler mintegralHandler) {
        this.facebookReward = null;
        this.adColonyAd = null;
        this.mintegralReward = mintegralHandler;
        this.admobReward = null;
    }

    public RewardVideoAdWrapper(RewardedVideoAd admobData) {
        this.facebookReward = null;
        this.adColonyAd = null;
        this.mintegralReward = null;
        this.admobReward = admobData;
    }

    /**
     * Checks the fields in a fixed order. For the Facebook and AdColony sources the SDK's own
     * boolean result is returned; for the Mintegral and AdMob sources show is called and true is
     * returned with no result to check; with no source nothing is shown and false comes back.
     */
    public final boolean showAd() {
        if (facebookReward != null) {
            return facebookReward.show();
        }
        if (adColonyAd != null) {
            return adColonyAd.show();
        }
        if (mintegralReward != null) {
            mintegralReward.show("");
            return true;
        }
        if (admobReward != null) {
            admobReward.show();
            return true;
        }
        return false;
    }

}

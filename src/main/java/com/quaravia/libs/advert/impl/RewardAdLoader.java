package com.quaravia.libs.advert.impl;

import android.content.Context;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.RewardVideoListener;
import com.quaravia.libs.advert.config.AdConfig;
import com.quaravia.libs.advert.wrapper.RewardVideoAdWrapper;

/** A rewarded video of one network: 2 Audience Network, 4 AdColony, 8 Mintegral, 16 AdMob. */
public final class RewardAdLoader extends NetworkAdLoader implements RewardVideoListener, RewardedVideoAdListener {

    private com.facebook.ads.RewardedVideoAd facebookReward;
    private AdColonyInterstitial adColonyAd;
    private MTGRewardVideoHandler mintegralReward;
    private RewardedVideoAd admobReward;

    public RewardAdLoader(Context context, AdConfig config, int adType) {
        super(context, config, adType);
    }

    @Override
    protected void load(Context context, AdConfig config) {
        switch (adType) {
            case 2:
                facebookReward = new com.facebook.ads.RewardedVideoAd(context, config.facebookRewardId);
                facebookReward.setAdListener(this);
                ad = new RewardVideoAdWrapper(facebookReward);
                facebookReward.loadAd();
                break;
            case 4:
                AdColony.requestInterstitial(config.adColonyId, new AdColonyInterstitialListener() {
                    @Override
                    public void onRequestFilled(AdColonyInterstitial interstitial) {
                        adColonyAd = interstitial;
                        ad = new RewardVideoAdWrapper(interstitial);
                        listener.onAdLoaded(RewardAdLoader.this);
                    }

                    @Override
                    public void onRequestNotFilled(AdColonyZone zone) {
                        listener.onAdLoadFailed(-1, "AdColony zone not filled: " + zone.getZoneID());
                    }

                    @Override
                    public void onOpened(AdColonyInterstitial interstitial) {
                        listener.onImpression();
                    }

                    @Override
                    public void onClosed(AdColonyInterstitial interstitial) {
                        listener.onAdClose();
                    }
                });
                break;
            case 8:
                mintegralReward = new MTGRewardVideoHandler(context, config.mobvistaId);
                mintegralReward.setRewardVideoListener(this);
                ad = new RewardVideoAdWrapper(mintegralReward);
                mintegralReward.load();
                break;
            case 16:
                admobReward = MobileAds.getRewardedVideoAdInstance(context);
                admobReward.setRewardedVideoAdListener(this);
                ad = new RewardVideoAdWrapper(admobReward);
                admobReward.loadAd(config.admobRewardId, new AdRequest.Builder().build());
                break;
        }
    }

    @Override
    public void destroy() {
        if (facebookReward != null) {
            facebookReward.destroy();
        }
        if (adColonyAd != null) {
            adColonyAd.destroy();
        }
        if (mintegralReward != null) {
            mintegralReward.setRewardVideoListener(null);
        }
        if (admobReward != null) {
            admobReward.setRewardedVideoAdListener(null);
        }
    }

    @Override
    public void onVideoLoadSuccess(String unitId) {
        listener.onAdLoaded(this);
    }

    @Override
    public void onVideoLoadFail(String message) {
        listener.onAdLoadFailed(-1, message);
    }

    @Override
    public void onAdShow() {
        listener.onImpression();
    }

    @Override
    public void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount) {
        listener.onAdClose();
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        listener.onAdLoaded(this);
    }

    @Override
    public void onRewardedVideoAdOpened() {
        listener.onImpression();
    }

    @Override
    public void onRewardedVideoAdClosed() {
        listener.onAdClose();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        listener.onAdLoadFailed(errorCode, "AdMob error " + errorCode);
    }
}

package com.quaravia.libs.advert.config;

/**
 * The ad unit ids of one load, by network; AdLoaderManager starts a loader per network bit and each
 * loader reads its own id.
 */
public class AdConfig {
    public int baiduId;
    public String applovinKey;
    public String mobvistaId;
    public String facebookNativeId;
    public String mopubNativeId;
    public String admobNativeId;
    public String facebookRewardId;
    public String adColonyId;
    public String admobRewardId;
    public String facebookBannerId;
    public String admobBannerId;
    public String facebookInterstitialId;
    public String admobInterstitialId;
}

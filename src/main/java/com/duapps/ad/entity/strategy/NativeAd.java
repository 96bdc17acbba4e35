package com.duapps.ad.entity.strategy;

import android.view.View;

import com.duapps.ad.DuAdDataCallBack;
import com.duapps.ad.DuClickCallback;
import com.duapps.ad.entity.video.DuVideoController;

import java.util.List;

/**
 * One native ad of any channel, as the SDK hands it out.
 */
public interface NativeAd {
    boolean isValid();

    String getAdBody();

    String getAdCallToAction();

    /** 1 DU, 2 Audience Network, 4 AdMob install, 5 AdMob content, 6 DU online. */
    int getAdChannelType();

    String getAdCoverImageUrl();

    String getAdIconUrl();

    String getAdSocialContext();

    String getAdSource();

    float getAdStarRating();

    String getAdTitle();

    String getId();

    int getInctRank();

    void registerViewForInteraction(View view);

    void registerViewForInteraction(View view, List<View> clickables);

    void unregisterView();

    String getImpressionType();

    void setImpressionType(String impressionType);

    void setProcessClickUrlCallback(DuClickCallback callback);

    String getSourceType();

    Object getOrgAdData();

    Object getRealData();

    DuVideoController getVideoController();

    void destroy();

    void setMobulaAdListener(DuAdDataCallBack callback);
}

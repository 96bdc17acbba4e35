package com.duapps.ad;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;

import com.duapps.ad.entity.strategy.NativeAd;
import com.duapps.ad.entity.video.DuVideoController;
import com.google.android.gms.ads.AdListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One AdMob native ad (install or content) as a native ad of the SDK; valid for an hour.
 */
public class AdMobNativeAd extends AdListener implements NativeAd {
    AdListenerCallback listener;
    private final Context context;
    private final int sid;
    private final List<View> clickables = new ArrayList<>();
    private NativeAdHolder holder;
    private long loadTime;
    private String impressionType;

    public AdMobNativeAd(Context context, int sid, String placement) {
        this.context = context;
        this.sid = sid;
        this.impressionType = placement;
    }

    public void setAd(NativeAdHolder holder) {
        this.holder = holder;
        loadTime = SystemClock.elapsedRealtime();
        if (listener != null) {
            listener.onLoaded();
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        if (listener != null) {
            listener.onError(errorCode);
        }
    }

    @Override
    public void onAdOpened() {
        if (listener != null) {
            listener.onClick();
        }
    }

    @Override
    public boolean isValid() {
        long age = SystemClock.elapsedRealtime() - loadTime;
        return holder != null && age >= 0 && age < OfferInfo.VALID_TIME;
    }

    @Override
    public String getAdBody() {
        return holder.body;
    }

    @Override
    public String getAdCallToAction() {
        return holder.callToAction;
    }

    @Override
    public int getAdChannelType() {
        return holder.channelType;
    }

    @Override
    public String getAdCoverImageUrl() {
        return holder.imageUrl;
    }

    @Override
    public String getAdIconUrl() {
        return holder.iconUrl;
    }

    @Override
    public String getAdSocialContext() {
        return null;
    }

    @Override
    public String getAdSource() {
        return "admob";
    }

    @Override
    public float getAdStarRating() {
        return holder.rating;
    }

    @Override
    public String getAdTitle() {
        return holder.title;
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public int getInctRank() {
        return -1;
    }

    @Override
    public void registerViewForInteraction(View view) {
        registerViewForInteraction(view, Collections.singletonList(view));
    }

    @Override
    public void registerViewForInteraction(View view, List<View> views) {
        unregisterView();
        clickables.addAll(views);
        for (View v : clickables) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    holder.ad.performClick(null);
                }
            });
        }
        holder.ad.recordImpression(null);
        AdEventReporter.reportShow(context, sid, impressionType);
    }

    @Override
    public void unregisterView() {
        for (View v : clickables) {
            v.setOnClickListener(null);
        }
        clickables.clear();
    }

    @Override
    public String getImpressionType() {
        return impressionType;
    }

    @Override
    public void setImpressionType(String impressionType) {
        this.impressionType = impressionType;
    }

    @Override
    public void setProcessClickUrlCallback(DuClickCallback processClickUrlCallback) {
    }

    @Override
    public String getSourceType() {
        return "admob";
    }

    @Override
    public Object getOrgAdData() {
        return holder.ad;
    }

    @Override
    public Object getRealData() {
        return holder.ad;
    }

    @Override
    public DuVideoController getVideoController() {
        return null;
    }

    @Override
    public void destroy() {
        unregisterView();
    }

    /** The clicks come through the loader's listener. */
    @Override
    public void setMobulaAdListener(DuAdDataCallBack adListener) {
    }
}

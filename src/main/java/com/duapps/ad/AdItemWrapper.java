package com.duapps.ad;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.duapps.ad.entity.strategy.NativeAd;
import com.duapps.ad.entity.video.DuVideoController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One of DU's own offers as a native ad: a click opens its URL, rewritten by the config's rules.
 */
public class AdItemWrapper implements NativeAd {
    public final OfferInfo adData;
    private final Context context;
    private final List<View> clickables = new ArrayList<>();
    private DuAdDataCallBack callback;
    private String impressionType;

    public AdItemWrapper(Context context, OfferInfo offer, DuAdDataCallBack callback, String placement) {
        this.context = context;
        this.adData = offer;
        this.callback = callback;
        this.impressionType = placement;
    }

    @Override
    public boolean isValid() {
        return adData.isValid();
    }

    @Override
    public String getAdBody() {
        return adData.shortDesc;
    }

    @Override
    public String getAdCallToAction() {
        return adData.cta;
    }

    @Override
    public int getAdChannelType() {
        return 6;
    }

    @Override
    public String getAdCoverImageUrl() {
        return adData.imageUrl;
    }

    @Override
    public String getAdIconUrl() {
        return adData.iconUrl;
    }

    @Override
    public String getAdSocialContext() {
        return null;
    }

    @Override
    public String getAdSource() {
        return "dl";
    }

    @Override
    public float getAdStarRating() {
        return adData.rating;
    }

    @Override
    public String getAdTitle() {
        return adData.title;
    }

    @Override
    public String getId() {
        return String.valueOf(adData.id);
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
                    open();
                }
            });
        }
        AdEventReporter.reportShow(context, adData.sid, impressionType);
    }

    /** A click: tells the listener, reports it and opens the offer's URL. */
    void open() {
        if (callback != null) {
            callback.onAdClick();
        }
        AdEventReporter.reportClick(context, adData.sid, impressionType);
        String url = ExgUrlManager.getInstance(context).getExgUrl(adData.url, null);
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            // nothing opens it
        }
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
        return "online";
    }

    @Override
    public Object getOrgAdData() {
        return adData;
    }

    @Override
    public Object getRealData() {
        return adData;
    }

    @Override
    public DuVideoController getVideoController() {
        return null;
    }

    @Override
    public void destroy() {
        unregisterView();
    }

    @Override
    public void setMobulaAdListener(DuAdDataCallBack adListener) {
        callback = adListener;
    }
}

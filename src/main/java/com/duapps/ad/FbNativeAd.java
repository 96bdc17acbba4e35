/*
 * Wraps a Facebook SDK native ad so it can be used through the shared NativeAd interface. It
 * forwards ad text, images and rating from the wrapped ad, and registers a listener on it that
 * passes clicks and errors to whatever DuAdDataCallBack was set through setMobulaAdListener.
 * Clicks and successful view registrations are also reported through AdEventReporter with the slot
 * id and the impression type. An ad counts as usable for one hour after its load time, and two
 * wrappers are equal when their ad titles match.
 */
package com.duapps.ad;

import android.content.Context;
import android.view.View;

import com.duapps.ad.entity.strategy.NativeAd;
import com.duapps.ad.entity.video.DuVideoController;
import com.facebook.ads.AdListener;

import java.util.List;

/**
 * The decorator of native ad data.
 */
public final class FbNativeAd implements NativeAd {
    /**
     * The wrapped SDK ad; every getter except the image URL getters uses it without a null check,
     * so the constructor must receive a non-null ad.
     */
    private com.facebook.ads.NativeAd fbAd;
    private String impressionType;
    private DuAdDataCallBack callback;
    private long loadTime;
    private Context context;
    private int slotId;

    /**
     * The listener field is initialized before this body runs, so it is non-null when it is
     * attached to the SDK ad here.
     */
    public FbNativeAd(com.facebook.ads.NativeAd nativeAd, Context ctx, int sid, long loadTime) {
        this.loadTime = loadTime;
        fbAd = nativeAd;
        context = ctx;
        slotId = sid;
        fbAd.setAdListener((AdListener) adListener);
    }

    /**
     * Forwards Facebook ad events to the callback and reports clicks.
     */
    private AdListener adListener = new AdListener() {

        @Override
        public void onAdLoaded(com.facebook.ads.Ad ad) {
        }

        // The click is reported even when no callback has been set.
        @Override
        public void onAdClicked(com.facebook.ads.Ad ad) {
            if (callback != null) {
                callback.onAdClick();
            }
            AdEventReporter.reportClick(context, slotId, impressionType);
        }

        @Override
        public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {
            // A null SDK error becomes the generic UNKNOW_ERROR; otherwise its code and message
            // are copied, and with no callback the error is dropped.
            if (error == null) {
                if (callback != null) {
                    callback.onAdError(AdError.UNKNOW_ERROR);
                }
            } else {
                if (callback != null) {
                    AdError dAdError = new AdError(error.getErrorCode(), error.getErrorMessage());
                    callback.onAdError(dAdError);
                }
            }
        }

        @Override
        public void onLoggingImpression(com.facebook.ads.Ad ad) {
        }
    };

    @Override
    public boolean isValid() {
        // Valid only for an age strictly between zero and one hour: for example, an ad loaded 30
        // minutes ago has an age of 1,800,000 ms, which is under 3,600,000, while an age of zero
        // or a load time in the future fails.
        long timeOffest = System.currentTimeMillis() - loadTime;
        return timeOffest < 60 * 60 * 1000 && timeOffest > 0;
    }

    @Override
    public String getAdBody() {
        return fbAd.getAdBody();
    }

    @Override
    public String getAdCallToAction() {
        return fbAd.getAdCallToAction();
    }

    @Override
    public int getAdChannelType() {
        return 2;
    }

    /**
     * @return the cover image url, or null if there is none.
     */
    @Override
    public String getAdCoverImageUrl() {
        if (fbAd != null && fbAd.getAdCoverImage() != null) {
            return fbAd.getAdCoverImage().getUrl();
        }
        return null;
    }

    /**
     * @return the icon url, or null if there is none.
     */
    @Override
    public String getAdIconUrl() {
        if (fbAd != null && fbAd.getAdIcon() != null) {
            return fbAd.getAdIcon().getUrl();
        }
        return null;
    }

    @Override
    public String getAdSocialContext() {
        return fbAd.getAdSocialContext();
    }

    @Override
    public String getAdSource() {
        return "fb";
    }

    @Override
    public float getAdStarRating() {
        com.facebook.ads.NativeAd.Rating rating = fbAd.getAdStarRating();
        if(rating != null) {
            return (float) rating.getValue();
        }
        // With no rating from the SDK, a fixed 4.5 is returned instead of zero.
        return 4.5f;
    }

    @Override
    public String getAdTitle() {
        return fbAd.getAdTitle();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        FbNativeAd other = (FbNativeAd) obj;
        // Equality rests on the title alone, so two wrappers whose titles are null are never equal
        // unless they are the same instance.
        if (other.getAdTitle() == null) {
            return false;
        } else if (fbAd.getAdTitle() == null) {
            return false;
        } else if (!fbAd.getAdTitle().equals(other.getAdTitle())) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Uses the title only, matching equals; a null title hashes to 31.
        result = prime * result + ((fbAd.getAdTitle() == null) ? 0 : fbAd.getAdTitle().hashCode());
        return result;
    }

    @Override
    public String getId() {
        return fbAd.getId();
    }

    @Override
    public int getInctRank() {
        return -1;
    }

    /**
     * If the SDK call throws, the exception is swallowed and no show event is reported.
     */
    @Override
    public void registerViewForInteraction(View view) {
        try {
            fbAd.registerViewForInteraction(view);
            AdEventReporter.reportShow(context, slotId, impressionType);
        } catch (Exception e) {

        }
    }

    @Override
    public void registerViewForInteraction(View view, List<View> list) {
        try {
            fbAd.registerViewForInteraction(view, list);
            AdEventReporter.reportShow(context, slotId, impressionType);
        } catch (Exception e) {

        }
    }

    @Override
    public void unregisterView() {
        fbAd.unregisterView();
    }

    @Override
    public String getImpressionType() {
        return impressionType;
    }

    @Override
    public void setProcessClickUrlCallback(DuClickCallback processClickUrlCallback) {

    }

    @Override
    public String getSourceType() {
        return "facebook";
    }

    @Override
    public Object getOrgAdData() {
        // Returns the same wrapped SDK object as getRealData.
        return fbAd;
    }

    @Override
    public void setImpressionType(String adType) {
        impressionType = adType;
    }

    @Override
    public Object getRealData() {
        return fbAd;
    }

    @Override
    public DuVideoController getVideoController() {
        return null;
    }

    @Override
    public void destroy() {
        fbAd.destroy();
    }

    @Override
    public void setMobulaAdListener(DuAdDataCallBack adListener) {
        // The stored callback is read by the SDK listener on each click and error.
        callback = adListener;
    }
}

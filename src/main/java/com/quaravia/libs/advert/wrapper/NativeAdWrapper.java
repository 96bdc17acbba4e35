/*
 * Gives one read interface over native ads from several SDKs. Each constructor stores one SDK
 * object and nulls the rest, and each getter checks the fields in a fixed order, returning the
 * first present source's value or null. Views are attached in one of three ways depending on the
 * source: registerViewForInteraction for most, bindAdmobView for UnifiedNativeAd, and renderInto
 * for the MoPub ad with its renderer. The no-argument constructor leaves every field null for
 * subclasses that hold other ad formats.
 */
package com.quaravia.libs.advert.wrapper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duapps.ad.DuNativeAd;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.MtgNativeHandler;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.StaticNativeAd;

import java.util.List;

public class NativeAdWrapper {

    final com.applovin.c.AppLovinNativeAd applovinAd;
    private final DuNativeAd duAd;
    private final com.facebook.ads.NativeAd facebookAd;
    private final Campaign mintegralCampaign;
    private final MtgNativeHandler mintegralHandler;
    private final MoPubStaticNativeAdRenderer mopubRenderer;
    private final NativeAd mopubAd;
    private final UnifiedNativeAd admobAd;

    /**
     * Used by the banner, interstitial and reward subclasses; with all fields null, every getter
     * here returns null and every view method does nothing.
     */
    public NativeAdWrapper() {
        this.duAd = null;
        this.applovinAd = null;
        this.mintegralCampaign = null;
        this.mintegralHandler = null;
        this.facebookAd = null;
        this.mopubAd = null;
        this.mopubRenderer = null;
        this.admobAd = null;
    }

    public NativeAdWrapper(com.applovin.c.AppLovinNativeAd applovinAd) {
        this.applovinAd = applovinAd;
        this.duAd = null;
        this.mintegralCampaign = null;
        this.mintegralHandler = null;
        this.facebookAd = null;
        this.mopubAd = null;
        this.mopubRenderer = null;
        this.admobAd = null;
    }

    public NativeAdWrapper(DuNativeAd duAd) {
        this.duAd = duAd;
        this.applovinAd = null;
        this.mintegralCampaign = null;
        this.mintegralHandler = null;
        this.facebookAd = null;
        this.mopubAd = null;
        this.mopubRenderer = null;
        this.admobAd = null;
    }

    public NativeAdWrapper(com.facebook.ads.NativeAd facebookAd) {
        this.facebookAd = facebookAd;
        this.mintegralCampaign = null;
        this.mintegralHandler = null;
        this.duAd = null;
        this.applovinAd = null;
        this.mopubAd = null;
        this.mopubRenderer = null;
        this.admobAd = null;
    }

    public NativeAdWrapper(UnifiedNativeAd admobData) {
        this.mopubAd = null;
        this.facebookAd = null;
        this.mintegralCampaign = null;
        this.mintegralHandler = null;
        this.duAd = null;
        this.applovinAd = null;
        this.mopubRenderer = null;
        this.admobAd = admobData;
    }

    /**
     * Getters read only the campaign, but registerViewForInteraction needs both the handler and
     * the campaign to be non-null.
     */
    public NativeAdWrapper(MtgNativeHandler mtgHandler, Campaign campaign) {
        this.mintegralCampaign = campaign;
        this.mintegralHandler = mtgHandler;
        this.duAd = null;
        this.applovinAd = null;
        this.facebookAd = null;
        this.mopubAd = null;
        this.mopubRenderer = null;
        this.admobAd = null;
    }

    /**
     * No getter reads the MoPub fields; this ad is shown only through renderInto, which needs both
     * arguments non-null.
     */
    public NativeAdWrapper(NativeAd nativeAd, MoPubStaticNativeAdRenderer renderer) {
        this.mopubAd = nativeAd;
        this.facebookAd = null;
        this.mintegralCampaign = null;
        this.mintegralHandler = null;
        this.duAd = null;
        this.applovinAd = null;
        this.mopubRenderer = renderer;
        this.admobAd = null;
    }

    /**
     * Checks duAd, applovinAd, mintegralCampaign, facebookAd, then admobAd; a MoPub-backed wrapper
     * returns null. getDescription and getCallToAction use the same order.
     */
    public final String getTitle() {
        if (duAd != null) {
            return duAd.getTitle();
        }
        if (applovinAd != null) {
            return applovinAd.a();
        }
        if (mintegralCampaign != null) {
            return mintegralCampaign.getAppName();
        }
        if (facebookAd != null) {
            return facebookAd.a.f();
        }
        if (admobAd != null) {
            return admobAd.getHeadline();
        }
        return null;
    }

    public final String getDescription() {
        if (duAd != null) {
            return duAd.getShortDesc();
        }
        if (applovinAd != null) {
            // For this source g() is called each time the description is read, the same call
            // trackImpression makes, before b() supplies the text.
            applovinAd.g();
            return applovinAd.b();
        }
        if (mintegralCampaign != null) {
            return mintegralCampaign.getAppDesc();
        }
        if (facebookAd != null) {
            return facebookAd.a.g();
        }
        if (admobAd != null) {
            return admobAd.getBody();
        }
        return null;
    }

    /**
     * Only three sources supply URLs here and in getImageUrl; Facebook, AdMob and MoPub wrappers
     * return null.
     */
    public final String getIconUrl() {
        if (duAd != null) {
            return duAd.getIconUrl();
        }
        if (applovinAd != null) {
            return applovinAd.d();
        }
        if (mintegralCampaign != null) {
            return mintegralCampaign.getIconUrl();
        }
        return null;
    }

    public final String getImageUrl() {
        if (duAd != null) {
            return duAd.getImageUrl();
        }
        if (applovinAd != null) {
            return applovinAd.e();
        }
        if (mintegralCampaign != null) {
            return mintegralCampaign.getImageUrl();
        }
        return null;
    }

    public final String getCallToAction() {
        if (duAd != null) {
            return duAd.getCallToAction();
        }
        if (applovinAd != null) {
            return applovinAd.c();
        }
        if (mintegralCampaign != null) {
            return mintegralCampaign.getAdCall();
        }
        if (facebookAd != null) {
            return facebookAd.a.h();
        }
        if (admobAd != null) {
            return admobAd.getCallToAction();
        }
        return null;
    }

    /**
     * Only the Facebook source has a social context; any other wrapper returns null.
     */
    public final String getSocialContext() {
        if (facebookAd != null) {
            return facebookAd.d();
        }
        return null;
    }

    /**
     * Calls g() only for an AppLovin source and does nothing for the others.
     */
    public final void trackImpression() {
        if (applovinAd != null) {
            applovinAd.g();
        }
    }

    /**
     * Does nothing unless this wraps a UnifiedNativeAd. The ad is attached to the view first, then
     * the text views are filled from the getters, which for this source return headline, body and
     * call to action; missing text views are skipped, but the icon view and the ad's icon must
     * exist or the last step throws.
     */
    public final void bindAdmobView(UnifiedNativeAdView admobView) {
        if (admobAd != null) {
            admobView.setNativeAd(admobAd);

            setTextSafely((TextView) admobView.getHeadlineView(), getTitle());
            setTextSafely((TextView) admobView.getBodyView(), getDescription());
            setTextSafely((TextView) admobView.getCallToActionView(), getCallToAction());

            admobView.getIconView()
                .setBackground(admobAd.getIcon().getDrawable());
        }
    }

    /**
     * A null view is skipped; a null text is still passed to setText.
     */
    public static void setTextSafely(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }

    /**
     * Inflates the renderer's view even when adHolder is null, but fills it only if the renderer
     * supports the base ad. The holder's previous children are removed before the view is added at
     * full width and content height; if addView throws, the stack trace is printed and the holder
     * is left empty.
     */
    public final void renderInto(Context context, ViewGroup adHolder) {
        if (mopubAd != null && mopubRenderer != null) {
            View moPubView = mopubRenderer.createAdView(context, adHolder);
            if (mopubRenderer.supports(mopubAd.getBaseNativeAd())) {
                mopubRenderer.renderAdView(moPubView, (StaticNativeAd) mopubAd.getBaseNativeAd());
                if (adHolder != null) {
                    adHolder.removeAllViews();
                    moPubView.setVisibility(View.VISIBLE);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                    try {
                        adHolder.addView(moPubView, params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * An else-if chain, so only the first present source registers. adIconView and mediaView are
     * read only by the Facebook branch, clickableViews must be non-null for the AppLovin branch,
     * which iterates it, and AdMob and MoPub wrappers register nothing here.
     */
    public final void registerViewForInteraction(final View clickable, AdIconView adIconView,
        MediaView mediaView, final List<View> clickableViews) {
        if (duAd != null) {
            duAd.registerViewForInteraction(clickable, clickableViews);
        } else if (applovinAd != null) {
            // One listener instance is shared by clickable and every view in clickableViews.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // Uses clickable's context whichever registered view was tapped.
                    applovinAd.a(clickable.getContext());
                }
            };

            clickable.setOnClickListener(listener);
            for (View view : clickableViews) {
                view.setOnClickListener(listener);
            }
        } else if (mintegralCampaign != null && mintegralHandler != null) {
            mintegralHandler.registerView(clickable, clickableViews, mintegralCampaign);
        } else if (facebookAd != null) {
            facebookAd.a(clickable, mediaView, adIconView, clickableViews);
        }
    }

}

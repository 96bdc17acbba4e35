/*
 * Shows one already-loaded native ad inside a dialog and picks a layout from the ad's numeric
 * type. onCreate inflates the dialog, wires the close button to onClick (which dismisses), and
 * then replaces the ad container's children with one of three layouts. AdMob ads (type 16) have
 * their asset views registered on a unified native ad view and are then bound. Facebook ads (type
 * 4) and other ads have their text and images filled in, their views registered for clicks and an
 * impression tracked. Type 128 draws itself into the layout instead. An analytics event follows
 * any branch, but if the ad or the container is null the dialog shows with only the close button
 * working.
 */
package com.dorroro;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaravia.libs.advert.loader.AdLoader;
import com.quaravia.libs.advert.wrapper.NativeAdWrapper;
import com.duapps.ad.ImageLoader;
import com.facebook.ads.AdIconView;
import com.google.android.gms.ads.formats.AdChoicesView;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.ui.lib.R;
import com.ui.lib.util.DisplayUtils;
import com.umeng.analytics.AnalyticsApi;

import java.util.ArrayList;
import java.util.List;

/**
 * The constructor only stores the ad; every view is built in onCreate, so the ad must be set
 * before the dialog is first shown.
 */
public final class NativeAdDialog extends Dialog implements View.OnClickListener {
    /**
     * Stays null until onCreate runs, and also when the inflated layout has no view with this ID.
     */
    private ViewGroup adContainer;
    private AdLoader ad;

    public NativeAdDialog(Context context, AdLoader ad) {
        super(context, R.style.dialog);
        this.ad = ad;
    }

    @Override
    public final void onClick(View view) {
        // Only the close button is given this listener in onCreate; the ID check keeps any other
        // view that is later given it from dismissing the dialog.
        if (view.getId() == com.sunrise.pepapigpuzzle.R.id.boost_res_close) {
            dismiss();
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.sunrise.pepapigpuzzle.R.layout.facebook_ad_dialog_layout);
        // Taps outside the dialog do not close it, so the close button is the visible way out.
        setCanceledOnTouchOutside(false);

        findViewById(com.sunrise.pepapigpuzzle.R.id.boost_res_close).setOnClickListener(this);

        // The ID comes from the Facebook ads resource package rather than the app's; if the dialog
        // layout lacks it, the null check below ends setup before any ad view is built.
        adContainer = findViewById(com.facebook.ads.R.id.ad_container);

        if (ad == null || adContainer == null) {
            return;
        }
        // dpToPx(1.0f) gives pixels per dp; on a density of 3.0 this is 3.0, so the 25 dp side
        // padding becomes 75 px while the top and bottom padding are kept.
        final float density = DisplayUtils.dpToPx(1.0f);
        adContainer.setPadding(
                (int) (density * 25), adContainer.getPaddingTop(),
                (int) (density * 25), adContainer.getPaddingBottom());

        final Context context = adContainer.getContext();
        // 16: AdMob unified native ad
        if (ad.getAdType() == 16) {
            // Clears whatever the container held so only the ad layout inflated next is shown.
            adContainer.removeAllViews();
            // Inflating with attachToRoot false gives the view the container's layout params
            // without adding it; addView on the next line then adds it exactly once.
            final UnifiedNativeAdView admobView = (UnifiedNativeAdView) LayoutInflater.from(context).inflate(
                    com.quaravia.libs.advert.R.layout.ad_banner_layout_admob, adContainer, false);
            adContainer.addView(admobView);
            admobView.setPadding(0, 0, 0, 0);
            // These lookups search the whole dialog window, so they only find the ad's child views
            // because the inflated layout was added just before.
            final Button actionBtn = findViewById(com.quaravia.libs.advert.R.id.ad_action);
            final ImageView iconView = findViewById(com.quaravia.libs.advert.R.id.native_ad_icon);
            final TextView titleView = findViewById(com.quaravia.libs.advert.R.id.ad_title);
            final TextView summeryView = findViewById(com.quaravia.libs.advert.R.id.ad_summery);
            final AdChoicesView choicesView = findViewById(com.quaravia.libs.advert.R.id.ad_choice);
            final MediaView mediaView = findViewById(com.quaravia.libs.advert.R.id.native_ad_media);
            findViewById(com.quaravia.libs.advert.R.id.shadow).setVisibility(View.GONE);
            // Each asset view is registered on the unified native ad view before the ad is bound
            // at the end of this branch.
            admobView.setMediaView(mediaView);
            admobView.setHeadlineView(titleView);
            admobView.setBodyView(summeryView);
            admobView.setIconView(iconView);
            admobView.setAdChoicesView(choicesView);
            admobView.setCallToActionView(actionBtn);
            ad.getAd().bindAdmobView(admobView);
        } else if (ad.getAdType() == 4) {
            // 4: Facebook native ad
            adContainer.removeAllViews();
            final View fbView = LayoutInflater.from(context).inflate(com.quaravia.libs.advert.R.layout.ad_banner_layout_fb, adContainer, false);
            adContainer.addView(fbView);
            fbView.setPadding(0, 0, 0, 0);
            final Button actionBtn = findViewById(com.quaravia.libs.advert.R.id.ad_action);
            final com.facebook.ads.MediaView mediaView = findViewById(com.quaravia.libs.advert.R.id.native_ad_media);
            final AdIconView adIconView = findViewById(com.quaravia.libs.advert.R.id.native_ad_icon);
            final TextView titleView = findViewById(com.quaravia.libs.advert.R.id.ad_title);
            final TextView summeryView = findViewById(com.quaravia.libs.advert.R.id.ad_summery);
            final ImageView adChoiceView = findViewById(com.quaravia.libs.advert.R.id.ad_choice);
            findViewById(com.quaravia.libs.advert.R.id.shadow).setVisibility(View.GONE);
            // 160 dp is converted to pixels for the container's display, e.g. 480 px at a density
            // of 3.0.
            mediaView.setMinimumHeight(DisplayUtils.dpToPxInt(adContainer.getContext(), 160));
            NativeAdWrapper.setTextSafely(titleView, ad.getAd().getTitle());
            NativeAdWrapper.setTextSafely(summeryView, ad.getAd().getDescription());
            NativeAdWrapper.setTextSafely(actionBtn, ad.getAd().getCallToAction());
            final ImageLoader imageLoader = ImageLoader.getInstance();
            // The social-context string is loaded as an image into the ad-choice view, and only
            // when it is not null.
            if (ad.getAd().getSocialContext() != null) {
                imageLoader.displayImage(ad.getAd().getSocialContext(), adChoiceView);
            }
            // Every view in this list is registered as clickable for the ad, together with fbView
            // as the container and the icon and media views passed separately.
            final List<View> clickViews = new ArrayList<>();
            clickViews.add(actionBtn);
            clickViews.add(adChoiceView);

            clickViews.add(titleView);
            clickViews.add(summeryView);
            clickViews.add(mediaView);
            clickViews.add(adIconView);
            ad.getAd().registerViewForInteraction(
                    fbView, adIconView, mediaView,
                    clickViews);
            // The impression is tracked as soon as the views are registered, i.e. while the dialog
            // is being created, not on a later visibility check.
            ad.getAd().trackImpression();
        } else {
            // Covers every type other than 16 and 4, including 128, which shares this layout but
            // is filled by the ad itself.
            adContainer.removeAllViews();
            ViewGroup adLayout = (ViewGroup) LayoutInflater.from(context).inflate(com.quaravia.libs.advert.R.layout.ad_banner_layout, adContainer, false);
            adContainer.addView(adLayout);
            adLayout.setPadding(0, 0, 0, 0);
            final Button actionBtn = findViewById(com.quaravia.libs.advert.R.id.ad_action);
            final ImageView mediaView = findViewById(com.quaravia.libs.advert.R.id.native_ad_media);
            final ImageView iconView = findViewById(com.quaravia.libs.advert.R.id.native_ad_icon);
            final TextView titleView = findViewById(com.quaravia.libs.advert.R.id.ad_title);
            final TextView summeryView = findViewById(com.quaravia.libs.advert.R.id.ad_summery);
            final ImageView adChoiceView = findViewById(com.quaravia.libs.advert.R.id.ad_choice);
            findViewById(com.quaravia.libs.advert.R.id.shadow).setVisibility(View.GONE);
            mediaView.setMinimumHeight(DisplayUtils.dpToPxInt(adContainer.getContext(), 160));
            // 128: the ad renders itself into the layout
            if (ad.getAdType() == 128) {
                // For type 128 no text, images or click views are set here; the ad receives the
                // context and the inflated layout.
                ad.getAd().renderInto(context, adLayout);
            } else {
                NativeAdWrapper.setTextSafely(titleView, ad.getAd().getTitle());
                NativeAdWrapper.setTextSafely(summeryView, ad.getAd().getDescription());
                NativeAdWrapper.setTextSafely(actionBtn, ad.getAd().getCallToAction());
                final ImageLoader imageLoader = ImageLoader.getInstance();
                if (ad.getAd().getSocialContext() != null) {
                    imageLoader.displayImage(ad.getAd().getSocialContext(), adChoiceView);
                }
                // The main image and icon are loaded by URL into the media and icon image views of
                // this generic layout.
                imageLoader.displayImage(ad.getAd().getImageUrl(), mediaView);
                imageLoader.displayImage(ad.getAd().getIconUrl(), iconView);
                final List<View> clickViews = new ArrayList<>();
                clickViews.add(actionBtn);
                clickViews.add(adChoiceView);
                clickViews.add(titleView);
                clickViews.add(summeryView);
                clickViews.add(mediaView);
                clickViews.add(iconView);
                // Here the whole container is registered, with null icon and media arguments,
                // unlike the Facebook branch, which registers fbView with its icon and media
                // views.
                ad.getAd().registerViewForInteraction(adContainer, null, null,
                        clickViews);
                ad.getAd().trackImpression();
            }
        }

        // Sent for every ad type once its branch finishes; the early return above skips it when
        // there is no ad or no container.
        AnalyticsApi.onEvent(adContainer.getContext(), "sp_lightscreen_adshow");
    }
}

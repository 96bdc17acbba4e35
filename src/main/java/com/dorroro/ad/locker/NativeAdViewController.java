/*
 * Fills a locker screen's ad container with a native ad once one loads. onCreate reads the style
 * from the locker callback, registers this controller with the ads loader as its listener, gives
 * the loader a view binder and starts the load. onAdLoaded then inflates a layout chosen by the
 * ad's network type and the style, binds the ad's content and click handling to it, and logs a
 * show event. The container, loader and callback must all be set before onCreate, because it reads
 * each of them only once.
 */
package com.dorroro.ad.locker;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Keep;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaravia.libs.advert.AdsLoader;
import com.quaravia.libs.advert.R;
import com.quaravia.libs.advert.loader.AdLoadListener;
import com.quaravia.libs.advert.loader.AdLoader;
import com.quaravia.libs.advert.wrapper.NativeAdWrapper;
import com.quaravia.libs.locker.ads.LockerAdController;
import com.quaravia.libs.locker.ads.LockerApi;
import com.duapps.ad.ImageLoader;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.google.android.gms.ads.formats.AdChoicesView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.mopub.nativeads.ViewBinder;
import com.ui.lib.util.DisplayUtils;
import com.umeng.analytics.AnalyticsApi;

import java.util.ArrayList;
import java.util.List;

public class NativeAdViewController implements AdLoadListener, LockerAdController {
    /**
     * Ad views are inflated into this group and looked up through it; it is null until
     * setAdsContainer is called, and both onCreate and the render task return early while it is
     * null.
     */
    private ViewGroup container;
    private AdsLoader adsLoader;
    /**
     * A value of 1 selects the large layouts and 2 the small ones. It stays 0 when no callback was
     * set, and any value other than 1 or 2 makes onAdLoaded add no ad view.
     */
    private int style;

    @Keep
    public NativeAdViewController() {
    }

    @Override
    public void setAdsContainer(ViewGroup viewGroup) {
        container = viewGroup;
    }

    @Override
    public void setAdsLoader(AdsLoader adsLoader) {
        this.adsLoader = adsLoader;
    }

    @Override
    public void onCreate() {
        // Without a container there is nowhere to render, so no load is started.
        if (container == null) {
            return;
        }

        if (lockerCallback != null) {
            // The style is read only here, so a later config change takes effect only on the next
            // onCreate.
            style = lockerCallback.getLockerStyle();
        }

        if (adsLoader != null) {
            adsLoader.setAdLoadListener(this);
            // The binder maps the library's ids for the icon, media, title, text, action and
            // privacy icon; onAdLoaded relies on the same ids to find views in every layout.
            adsLoader.setViewBinder(new ViewBinder.Builder(R.layout.ad_banner_layout)
                    .iconImageId(R.id.native_ad_icon)
                    .mainImageId(R.id.native_ad_media)
                    .titleId(R.id.ad_title)
                    .textId(R.id.ad_summery)
                    .callToActionId(R.id.ad_action)
                    .privacyInformationIconImageId(R.id.ad_choice)
                    .build());
            adsLoader.loadAd(container.getContext());
        }
    }

    @Override
    public void onDestroy() { }

    @Override
    public void onResume() { }

    @Override
    public void onStop() { }

    @Override
    public void onAdClose() { }

    @Override
    public void onAdClick() { }

    @Override
    public void onImpression() { }

    @Override
    public void onAdLoaded(final AdLoader ad) {
        // The load callback may arrive off the main thread, and views must be touched on the main
        // looper, so the whole render is posted there.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = false;
                // Returning here leaves nothing rendered and sends no show event.
                if (ad == null || container == null) {
                    return;
                }

                boolean largeStyle = style == 1;
                boolean smallStyle = style == 2;

                Context context = container.getContext();
                // scale is pixels per dp. At a density of 2.0 the large style pads each side by 50
                // px and the small style by 32 px; top and bottom padding are kept.
                float scale = DisplayUtils.dpToPx(1f);

                // set ads container padding if necessary
                if (largeStyle) {
                    container.setPadding(
                            (int) (scale * 25), container.getPaddingTop(),
                            (int) (scale * 25), container.getPaddingBottom());
                } else if (smallStyle) {
                    container.setPadding(
                            (int) (scale * 16), container.getPaddingTop(),
                            (int) (scale * 16), container.getPaddingBottom());

                }

                // 16: AdMob native ad
                if (ad.getAdType() == 16) {
                    // For a style other than 1 or 2 the id is 0, so nothing is rendered and the
                    // container's existing views stay in place.
                    int layoutId = largeStyle ? R.layout.ad_banner_layout_admob : smallStyle ? R.layout.ad_banner_layout_small_admob : 0;
                    if (layoutId != 0) {
                        isSuccess = true;
                        // Old ad views are removed first, so each load replaces the previous ad
                        // instead of stacking on it.
                        container.removeAllViews();
                        // Inflating with attachToRoot false applies the container's layout params,
                        // and the view is then added explicitly.
                        UnifiedNativeAdView view = (UnifiedNativeAdView) LayoutInflater.from(context).inflate(layoutId, container, false);
                        container.addView(view);
                        view.setPadding(0, 0, 0, 0);

                        // findChildView searches the whole container, so these ids resolve inside
                        // the layout that was just added.
                        Button actionView = (Button) findChildView(R.id.ad_action);
                        ImageView icView = (ImageView) findChildView(R.id.native_ad_icon);
                        TextView titleView = (TextView) findChildView(R.id.ad_title);
                        TextView descView = (TextView) findChildView(R.id.ad_summery);
                        AdChoicesView choicesView = (AdChoicesView) findChildView(R.id.ad_choice);
                        com.google.android.gms.ads.formats.MediaView mediaView
                                = (com.google.android.gms.ads.formats.MediaView) findChildView(R.id.native_ad_media);
                        View shadowView = findChildView(R.id.shadow);
                        shadowView.setVisibility(View.GONE);

                        // The asset views are registered on the UnifiedNativeAdView before
                        // bindAdmobView hands the view to the ad.
                        view.setMediaView(mediaView);
                        view.setHeadlineView(titleView);
                        view.setBodyView(descView);
                        view.setIconView(icView);
                        view.setAdChoicesView(choicesView);
                        view.setCallToActionView(actionView);

                        ad.getAd().bindAdmobView(view);
                    }
                // 4: Facebook native ad
                } else if (ad.getAdType() == 4) {
                    int layoutId = largeStyle ? R.layout.ad_banner_layout_fb : smallStyle ? R.layout.ad_banner_layout_small_fb : 0;
                    if (layoutId != 0) {
                        isSuccess = true;
                        container.removeAllViews();
                        View adView = LayoutInflater.from(context).inflate(layoutId, container, false);
                        container.addView(adView);
                        adView.setPadding(0, 0, 0, 0);

                        Button actionView = (Button) findChildView(R.id.ad_action);
                        MediaView mediaView = (MediaView) findChildView(R.id.native_ad_media);
                        AdIconView icView = (AdIconView) findChildView(R.id.native_ad_icon);
                        TextView titleView = (TextView) findChildView(R.id.ad_title);
                        TextView descView = (TextView) findChildView(R.id.ad_summery);
                        ImageView adChoice = (ImageView) findChildView(R.id.ad_choice);
                        View shadowView = findChildView(R.id.shadow);
                        shadowView.setVisibility(View.GONE);

                        // Keeps the media area at least 160 dp tall, converted to pixels for the
                        // container's display.
                        mediaView.setMinimumHeight(
                                DisplayUtils.dpToPxInt(container.getContext(), 160));

                        NativeAdWrapper.setTextSafely(titleView, ad.getAd().getTitle());
                        NativeAdWrapper.setTextSafely(descView, ad.getAd().getDescription());
                        NativeAdWrapper.setTextSafely(actionView, ad.getAd().getCallToAction());
                        ImageLoader imageLoader = ImageLoader.getInstance();
                        // The social context is loaded as an image into the ad choice view, and
                        // only when it is present.
                        if (ad.getAd().getSocialContext() != null) {
                            imageLoader.displayImage(ad.getAd().getSocialContext(), adChoice);
                        }

                        // Six views respond to clicks. They are registered together with the whole
                        // ad view and the icon and media views, and an impression is then
                        // recorded.
                        List<View> clickableViews = new ArrayList<>();
                        clickableViews.add(actionView);
                        clickableViews.add(adChoice);
                        clickableViews.add(titleView);
                        clickableViews.add(descView);
                        clickableViews.add(mediaView);
                        clickableViews.add(icView);
                        ad.getAd().registerViewForInteraction(
                                adView, icView, mediaView, clickableViews);
                        ad.getAd().trackImpression();
                    }
                } else {
                    int layoutId = largeStyle ? R.layout.ad_banner_layout : smallStyle ? R.layout.ad_banner_layout_small : 0;
                    if (layoutId != 0) {
                        isSuccess = true;
                        container.removeAllViews();
                        ViewGroup adGroup = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, container, false);
                        container.addView(adGroup);
                        adGroup.setPadding(0, 0, 0, 0);

                        Button actionView = (Button) findChildView(R.id.ad_action);
                        ImageView mediaView = (ImageView) findChildView(R.id.native_ad_media);
                        ImageView icView = (ImageView) findChildView(R.id.native_ad_icon);
                        TextView titleView = (TextView) findChildView(R.id.ad_title);
                        TextView descView = (TextView) findChildView(R.id.ad_summery);
                        ImageView adChoice = (ImageView) findChildView(R.id.ad_choice);
                        View shadowView = findChildView(R.id.shadow);
                        shadowView.setVisibility(View.GONE);

                        mediaView.setMinimumHeight(
                                DisplayUtils.dpToPxInt(container.getContext(), 160));

                        // 128: the ad renders itself into the inflated layout
                        if (ad.getAdType() == 128) {
                            // This ad type fills the views itself, so the text, image and click
                            // setup below is skipped.
                            ad.getAd().renderInto(context, adGroup);
                        } else {
                            NativeAdWrapper.setTextSafely(titleView, ad.getAd().getTitle());
                            NativeAdWrapper.setTextSafely(descView, ad.getAd().getDescription());
                            NativeAdWrapper.setTextSafely(actionView, ad.getAd().getCallToAction());
                            ImageLoader imageLoader = ImageLoader.getInstance();
                            if (ad.getAd().getSocialContext() != null) {
                                imageLoader.displayImage(ad.getAd().getSocialContext(), adChoice);
                            }
                            // ImageLoader loads the main image and the icon into plain ImageViews.
                            imageLoader.displayImage(ad.getAd().getImageUrl(), mediaView);
                            imageLoader.displayImage(ad.getAd().getIconUrl(), icView);

                            List<View> clickableViews = new ArrayList<>();
                            clickableViews.add(actionView);
                            clickableViews.add(adChoice);
                            clickableViews.add(titleView);
                            clickableViews.add(descView);
                            clickableViews.add(mediaView);
                            clickableViews.add(icView);
                            // Unlike the Facebook path, clicks are registered against the
                            // container, with no separate icon or media view.
                            ad.getAd().registerViewForInteraction(container, null, null, clickableViews);
                            ad.getAd().trackImpression();
                        }
                    }
                }

                // isSuccess is true only when a layout was inflated, so the show event counts
                // renders rather than loads.
                if (isSuccess) {
                    sendEvent("sp_lightscreen_adshow");
                }
            }
        });
    }

    @Override
    public void onAdLoadFailed(int code, String message) {
        new StringBuilder("onError: code=")
                .append(code).append(" msg=")
                .append(message);
    }

    private View findChildView(int id) {
        // Returns null when no container is set; the callers in onAdLoaded run only after the
        // container check.
        return container != null ? container.findViewById(id) : null;
    }

    private void sendEvent(final String event) {
        // Uses the container's context, so it may only be called while a container is set.
        AnalyticsApi.onEvent(container.getContext(), event);
    }

    // Callback listener
    private LockerApi.LockerCallBack lockerCallback;
    /**
     * Must be called before onCreate; otherwise style stays 0 and no ad is rendered.
     */
    @Override
    public void setLockerCallBack(LockerApi.LockerCallBack callback) {
        lockerCallback = callback;
    }
}

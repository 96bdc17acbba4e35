// Stand-in for Facebook Audience Network's NativeAd (the code's obfuscated com.facebook.ads.q), as NativeAdsManager
// hands it out or as loadAd() loads it: no network; loadAd() answers later on the main looper (onError when the
// placement id is empty); its texts name its placement id; a click on a registered view is told to the AdListener,
// and the impression later on the main looper. The code also reads it through its implementation object a
// (a.f()/g()/h(): headline, body, call to action; a.c() isAdLoaded, a.b() destroy), c()/d() (the AdChoices icon, its
// URL), a(listener) (setAdListener), a(flag) (loadAd) and a(view, media, icon, clickables) (registerViewForInteraction).
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NativeAd implements Ad {
    private final String placementId;
    private final int number;
    private final List<View> registered = new ArrayList<>();
    private AdListener listener;
    private boolean loaded;
    public final Impl a = new Impl();

    public enum MediaCacheFlag { ALL }

    public class Impl {
        public String f() {
            return getAdTitle();
        }

        public String g() {
            return getAdBody();
        }

        public String h() {
            return getAdCallToAction();
        }

        public boolean c() {
            return loaded;
        }

        public void b() {
            destroy();
        }
    }

    public static class Image {
        private final String url;

        public Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class Rating {
        private final double value;

        public Rating(double value) {
            this.value = value;
        }

        public double getValue() {
            return value;
        }
    }

    NativeAd(Context context, String placementId, int number) {
        this.placementId = placementId;
        this.number = number;
    }

    public NativeAd(Context context, String placementId) {
        this(context, placementId, 1);
    }

    public void loadAd() {
        Loads.answer(this, placementId, () -> listener, () -> loaded = true);
    }

    public void a(MediaCacheFlag flag) {
        loadAd();
    }

    public void a(NativeAdListener listener) {
        setAdListener(listener);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public String getId() {
        return placementId + "#" + number;
    }

    public String getAdTitle() {
        return "Audience Network ad " + number + " for " + placementId;
    }

    public String getAdBody() {
        return "Body of " + getId();
    }

    public String getAdCallToAction() {
        return "Install";
    }

    public String getAdSocialContext() {
        return "Social context of " + getId();
    }

    public Image getAdIcon() {
        return new Image("https://ads.example/" + placementId + "/" + number + "/icon.png");
    }

    public Image getAdCoverImage() {
        return new Image("https://ads.example/" + placementId + "/" + number + "/cover.png");
    }

    public String d() {
        return "https://ads.example/" + placementId + "/" + number + "/adchoices.png";
    }

    public Image c() {
        return new Image(d());
    }

    public Rating getAdStarRating() {
        return new Rating(4.0);
    }

    public void registerViewForInteraction(View view) {
        registerViewForInteraction(view, Collections.singletonList(view));
    }

    public void registerViewForInteraction(View view, List<View> clickables) {
        unregisterView();
        registered.addAll(clickables);
        for (View v : registered) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    if (listener != null) {
                        listener.onAdClicked(NativeAd.this);
                    }
                }
            });
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoggingImpression(NativeAd.this);
                }
            }
        });
    }

    public void a(View view, MediaView mediaView, AdIconView iconView, List<View> clickables) {
        registerViewForInteraction(view, clickables);
    }

    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView iconView, List<View> clickables) {
        registerViewForInteraction(view, clickables);
    }

    public void unregisterView() {
        for (View v : registered) {
            v.setOnClickListener(null);
        }
        registered.clear();
    }

    public void destroy() {
        unregisterView();
        listener = null;
    }
}

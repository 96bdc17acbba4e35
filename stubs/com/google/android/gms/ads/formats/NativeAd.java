// Stand-in for AdMob's (pre-v20) formats.NativeAd, the base of the install, content and unified ads: a click asked
// for by performClick is told to the AdLoader's AdListener as onAdClicked and onAdOpened, an impression asked for by
// recordImpression as onAdImpression. An image's drawable is a plain colour.
package com.google.android.gms.ads.formats;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.ads.AdListener;

import java.util.Collections;
import java.util.List;

public abstract class NativeAd {
    final String adUnitId;
    private final AdListener adListener;

    public static class Image {
        private final Uri uri;

        Image(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }

        public Drawable getDrawable() {
            return new ColorDrawable(Color.LTGRAY);
        }
    }

    NativeAd(String adUnitId, AdListener adListener) {
        this.adUnitId = adUnitId;
        this.adListener = adListener;
    }

    Image image(String name) {
        return new Image(Uri.parse("https://ads.example/" + adUnitId + "/" + name + ".png"));
    }

    public List<Image> getImages() {
        return Collections.singletonList(image("image"));
    }

    public void performClick(Bundle clickData) {
        adListener.onAdClicked();
        adListener.onAdOpened();
    }

    public void recordImpression(Bundle impressionData) {
        adListener.onAdImpression();
    }
}

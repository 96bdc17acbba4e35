// Stand-in for AdMob's (pre-v20) formats.NativeAd, the base of the install and content ads: a click asked for by
// performClick is told to the AdLoader's AdListener as onAdOpened.
package com.google.android.gms.ads.formats;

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
        adListener.onAdOpened();
    }

    public void recordImpression(Bundle impressionData) {
    }
}

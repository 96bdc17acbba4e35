package com.duapps.ad;

import android.graphics.Bitmap;

/**
 * The answer of ImageLoader.displayImageWithCallback: the image shown, or none.
 */
public interface ImageCallback {
    void onSuccess(Bitmap bitmap);

    void onFailure();
}

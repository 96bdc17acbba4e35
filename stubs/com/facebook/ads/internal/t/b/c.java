// Stands in for Audience Network's icon store (com.facebook.ads.internal.t.b.c): each icon is a plain grey square
// placeholder, which the views tint.
package com.facebook.ads.internal.t.b;

import android.graphics.Bitmap;
import android.graphics.Color;

public final class c {
    public static Bitmap a(b icon) {
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        return bitmap;
    }
}

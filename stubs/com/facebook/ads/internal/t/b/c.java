// Stands in for Audience Network's icon store (com.facebook.ads.internal.t.b.c): each icon is one solid shape of its
// own (the PNG beside this file named after it), which the views tint.
package com.facebook.ads.internal.t.b;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.Locale;

public final class c {
    public static Bitmap a(b icon) {
        return BitmapFactory.decodeStream(c.class.getResourceAsStream(icon.name().toLowerCase(Locale.US) + ".png"));
    }
}

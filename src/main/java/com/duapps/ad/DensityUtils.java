/*
 * Converts between density-independent pixels and pixels using the context's display metrics. Each
 * method rounds by adding 0.5 before the int cast truncates.
 */
package com.duapps.ad;

import android.content.Context;
import android.util.TypedValue;

public final class DensityUtils {
    public static int dipToPx(float dip, Context context) {
        return (int) (TypedValue.applyDimension(1, dip, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    private static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * With density 2.0, 15 px gives 7.5 + 0.5 = 8 dip.
     */
    public static int pxToDip(float px, Context context) {
        return (int) ((px / getDensity(context)) + 0.5f);
    }

    public static int dipToPxScaled(float dip, Context context) {
        return (int) ((dip * getDensity(context)) + 0.5f);
    }
}

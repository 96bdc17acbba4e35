package com.ui.lib.util;

import android.content.Context;
import android.content.res.Resources;

import com.duapps.ad.DensityUtils;

/** dp to pixels. */
public final class DisplayUtils {

    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int dpToPxInt(Context context, int dp) {
        return DensityUtils.dipToPxScaled(dp, context);
    }
}

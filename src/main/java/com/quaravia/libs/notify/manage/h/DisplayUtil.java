package com.quaravia.libs.notify.manage.h;

import android.content.Context;

/**
 * Screen unit conversions
 *
 */
public final class DisplayUtil {

	public static float dpToPx(Context context, int dp) {
		return dp * context.getResources().getDisplayMetrics().density;
	}
}

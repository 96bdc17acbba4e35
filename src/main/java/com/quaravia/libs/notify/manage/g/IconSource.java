package com.quaravia.libs.notify.manage.g;

import android.graphics.Bitmap;

/**
 * Icon source
 *
 */
public interface IconSource {
	Bitmap getIcon();
}

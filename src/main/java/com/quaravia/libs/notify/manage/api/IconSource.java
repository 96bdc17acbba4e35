/*
 * Supplies a bitmap that DeviceUtil.loadAppIcon tries before asking the package manager.
 */
package com.quaravia.libs.notify.manage.api;

import android.graphics.Bitmap;

/**
 * Icon source
 *
 */
public interface IconSource {
	Bitmap getIcon();
}

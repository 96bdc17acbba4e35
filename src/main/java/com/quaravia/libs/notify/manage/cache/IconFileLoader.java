/*
 * Loads an image by asking DeviceUtil for the app icon of the request's package.
 */
package com.quaravia.libs.notify.manage.cache;

import com.quaravia.libs.notify.manage.util.DeviceUtil;

public final class IconFileLoader extends Loader {

	@Override
	protected final Object load(final ImageRequest request) {
        return DeviceUtil.loadAppIcon(request.pkg);
	}
}

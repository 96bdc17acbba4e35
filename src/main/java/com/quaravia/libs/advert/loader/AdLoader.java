/*
 * Contract every loader meets: listener and load-time setters, its type code, the loaded ad as a
 * wrapper, extra data, and destroy.
 */
package com.quaravia.libs.advert.loader;

import com.quaravia.libs.advert.wrapper.NativeAdWrapper;

public interface AdLoader {

    void setListener(AdLoadListener listener);

    void setLoadTime(long loadTime);

    int getAdType();

    NativeAdWrapper getAd();

    long getLoadTime();

    void destroy();

    void setExtra(Object extra);
}

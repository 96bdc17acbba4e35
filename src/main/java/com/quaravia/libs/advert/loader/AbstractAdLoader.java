/*
 * Base for ad loaders: it keeps the config, type code, listener and a caller-set load time, and
 * starts loading from its constructor through the subclass's load.
 */
package com.quaravia.libs.advert.loader;

import android.content.Context;

import com.quaravia.libs.advert.config.AdConfig;

public abstract class AbstractAdLoader implements AdLoader {

    protected AdConfig config;
    public AdLoadListener listener;

    private long loadTime;
    protected int adType;

    /**
     * adType and config are assigned before load runs; load executes before any subclass field
     * initializer or constructor body, and listener is still null at that point.
     */
    public AbstractAdLoader(final Context context, AdConfig config, int adType) {
        this.adType = adType;
        this.config = config;
        load(context, config);
    }

    @Override
    public final void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    protected abstract void load(Context context, AdConfig config);

    @Override
    public final void setListener(AdLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public final int getAdType() {
        return adType;
    }

    @Override
    public final long getLoadTime() {
        return loadTime;
    }

}

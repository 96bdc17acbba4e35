/*
 * Abstract loader adding a loaderSubType field; the constructor forwards its arguments to
 * BaseAdLoader.
 */
package com.duapps.ad;

import android.content.Context;

public abstract class AdLoaderBase<T> extends BaseAdLoader<T> {

    public int loaderSubType;

    public AdLoaderBase(Context context, int adType, long timeoutMs) {
        super(context, adType, timeoutMs);
    }
}

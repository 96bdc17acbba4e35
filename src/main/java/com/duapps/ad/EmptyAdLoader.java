/*
 * Loader whose overrides do nothing or return null or zero; a single shared instance is exposed as
 * EMPTY.
 */
package com.duapps.ad;

/**
 * An empty loader that does nothing.
 */
public final class EmptyAdLoader extends BaseAdLoader {

    public static final EmptyAdLoader EMPTY = new EmptyAdLoader();

    public EmptyAdLoader() {
        super(null, 1, 0L);
    }

    @Override
    public final Object loadData() {
        return null;
    }

    @Override
    public final int getValidAdCount() {
        return 0;
    }

    @Override
    public final void refresh(boolean s) {
    }
}

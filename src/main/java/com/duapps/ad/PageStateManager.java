package com.duapps.ad;

import android.content.Context;

/**
 * Hands the pages seen on to the SDK's listener once started.
 */
public final class PageStateManager {
    private static PageStateManager instance;

    AdCallback callback;

    private PageStateManager() {
    }

    public static synchronized PageStateManager getInstance(Context context) {
        if (instance == null) {
            instance = new PageStateManager();
        }
        return instance;
    }

    public void start(AdCallback listener) {
        callback = listener;
    }
}

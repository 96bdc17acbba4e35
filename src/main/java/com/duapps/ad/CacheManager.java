package com.duapps.ad;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the offers of type 2 until they are shown.
 */
public final class CacheManager {
    private static CacheManager instance;

    private final List<OfferInfo> offers = new ArrayList<>();

    private CacheManager() {
    }

    public static synchronized CacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    public synchronized void add(OfferInfo offer) {
        offers.add(offer);
    }

    public synchronized void remove(OfferInfo offer) {
        offers.remove(offer);
    }
}

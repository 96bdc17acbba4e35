package com.duapps.ad;

import android.content.Context;

import java.util.Iterator;

/**
 * Fetches the offers for a package, or for a keyword, into the priority store.
 */
public final class AdFetcher {
    private static AdFetcher instance;

    private final Context context;

    private AdFetcher(Context context) {
        this.context = context;
    }

    public static synchronized AdFetcher getInstance(Context context) {
        if (instance == null) {
            instance = new AdFetcher(context.getApplicationContext());
        }
        return instance;
    }

    public void loadAd(String pkg, boolean force, boolean preParse) {
        loadAdByKey(pkg);
    }

    public void loadAdByKey(String key) {
        Iterator<Integer> sids = AdConfigManager.getInstance(context).getSids().iterator();
        if (sids.hasNext()) {
            PriorityManager manager = PriorityManager.getInstance(context);
            RequestManager.getInstance(context).request(sids.next(), manager.new PriorityResponseListener(null), key, 0);
        }
    }
}

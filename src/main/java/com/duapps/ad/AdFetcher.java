package com.duapps.ad;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import java.util.Iterator;

/**
 * Fetches the offers for a package, or for a keyword, into the priority store.
 * With pre-parse, each offer's click URL is parsed too and the result broadcast locally
 * (action_notify_preparse_cache_result: ad_id, parse_result_type = {@link ParseResult} status, 1 = store reached).
 */
public final class AdFetcher {
    private static AdFetcher instance;

    private final Context context;
    private final ParseTaskManager parseTaskManager;

    private final ParseResultListener parseListener = new ParseResultListener() {
        @Override
        public void onParseFailed(OfferInfo offer, ParseResult result) {
            notifyParseResult(offer, result);
        }

        @Override
        public void onNotifyParseResult(OfferInfo offer, ParseResult result) {
            notifyParseResult(offer, result);
        }

        @Override
        public void onSaveParseResult(OfferInfo offer, ParseResult result) {
            notifyParseResult(offer, result);
        }
    };

    private AdFetcher(Context context) {
        this.context = context;
        parseTaskManager = new ParseTaskManager(context);
    }

    public static synchronized AdFetcher getInstance(Context context) {
        if (instance == null) {
            instance = new AdFetcher(context.getApplicationContext());
        }
        return instance;
    }

    public void loadAd(String pkg, boolean force, boolean preParse) {
        request(pkg, preParse);
    }

    public void loadAdByKey(String key) {
        request(key, false);
    }

    private void request(String key, final boolean preParse) {
        Iterator<Integer> sids = AdConfigManager.getInstance(context).getSids().iterator();
        if (sids.hasNext()) {
            PriorityManager manager = PriorityManager.getInstance(context);
            final ResponseListener store = manager.new PriorityResponseListener(null);
            RequestManager.getInstance(context).request(sids.next(), !preParse ? store : new ResponseListener() {
                @Override
                public void onStart() {
                    store.onStart();
                }

                @Override
                public void onSuccess(int code, Object datas) {
                    store.onSuccess(code, datas);
                    for (OfferInfo offer : ((PriorityResponse) datas).offers) {
                        parseTaskManager.enqueue(offer, offer.url, parseListener);
                    }
                }

                @Override
                public void onFailure(int code, String result) {
                    store.onFailure(code, result);
                }
            }, key, 0);
        }
    }

    private void notifyParseResult(OfferInfo offer, ParseResult result) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("action_notify_preparse_cache_result")
                .putExtra("ad_id", offer.id).putExtra("parse_result_type", result.status));
    }
}

package com.duapps.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.duapps.ad.entity.strategy.NativeAd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * The offer wall's list of a slot's DU offers, a page at a time: the server answers
 * {"datas":{"total":n,"pn":page,"ps":size,"logId":..,"list":[offers]}}. An offer whose pre-parse failed
 * (local broadcast action_notify_preparse_cache_result) is dropped.
 */
public class DLAdsManager {
    /** The list's paging, as the server last gave it. */
    static final class Config {
        int totalCount;
        int pageSize;
        int pageIndex;
    }

    Config config;
    volatile boolean loading;
    boolean adsArrived;
    final List<NativeAd> ads = new ArrayList<>();
    final Context context;
    final int placementId;
    DLAdsListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long id = intent.getLongExtra("ad_id", -1);
            for (Iterator<NativeAd> it = ads.iterator(); it.hasNext(); ) {
                if (((AdItemWrapper) it.next()).adData.id == id && intent.getIntExtra("parse_result_type", 0) != 1) {
                    it.remove();
                }
            }
        }
    };

    final ResponseListener responseCallback = new ResponseListener() {
        @Override
        public void onStart() {
            loading = true;
        }

        @Override
        public void onSuccess(int code, Object result) {
            JSONObject json = ((HttpClient.HttpResponse) result).json;
            if (json == null) {
                onFailure(code, "no offers");
                return;
            }
            JSONObject datas = json.optJSONObject("datas");
            final Config page = new Config();
            if (datas != null) {
                page.totalCount = datas.optInt("total");
                page.pageSize = datas.optInt("ps");
                page.pageIndex = datas.optInt("pn");
            }
            final List<NativeAd> arrived = new ArrayList<>();
            for (OfferInfo offer : AdDataParser.parseAds(context, new PriorityResponse(placementId, json).offers)) {
                arrived.add(new AdItemWrapper(context, offer, null, "offerwall"));
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    config = page;
                    ads.addAll(arrived);
                    adsArrived = true;
                    loading = false;
                    if (listener != null) {
                        listener.onAdsArrival();
                    }
                }
            });
        }

        @Override
        public void onFailure(int code, String message) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loading = false;
                    if (listener != null) {
                        listener.onAdsError();
                    }
                }
            });
        }
    };

    public DLAdsManager(int placementId, Context context, DLAdsListener listener) {
        this.placementId = placementId;
        this.context = context.getApplicationContext();
        this.listener = listener;
        LocalBroadcastManager.getInstance(this.context).registerReceiver(receiver,
                new IntentFilter("action_notify_preparse_cache_result"));
    }

    public int getValidCount() {
        return getValidAds().size();
    }

    /** The offers of the last page that are still valid, in a list of the caller's own. */
    public List<NativeAd> getValidAds() {
        List<NativeAd> valid = new ArrayList<>();
        for (NativeAd ad : ads) {
            if (ad.isValid()) {
                valid.add(ad);
            }
        }
        return valid;
    }
}

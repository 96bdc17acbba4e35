package com.duapps.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.duapps.ad.entity.strategy.NativeAd;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A native ad of a slot (sid): load() asks the slot's channels in the order the config server gave
 * ("priority": ["online", "facebook", "admob"], each waited for "wt" ms) and hands on the first valid ad.
 */
public class DuNativeAd implements AdLoadListener {
    private static final String DEFAULT_ORDER = "[\"online\",\"facebook\",\"admob\"]";
    private static final long POLL_MS = 100;

    private final Context context;
    private final int sid;
    private final int cacheSize;
    private final String scene;
    private final List<BaseAdLoader> channels = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DuAdListener listener;
    private NativeAd realSource;

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            for (BaseAdLoader channel : channels) {
                Object data = channel.getValidAdCount() > 0 ? channel.loadData() : null;
                if (data instanceof List) {
                    data = ((List) data).isEmpty() ? null : ((List) data).get(0);
                }
                if (data != null) {
                    deliver((NativeAd) data);
                    return;
                }
                if (!channel.finished && SystemClock.elapsedRealtime() - channel.timestamp < channel.timeoutMs) {
                    handler.postDelayed(this, POLL_MS);
                    return;
                }
            }
            if (listener != null) {
                listener.onError(DuNativeAd.this, AdError.NO_FILL_ERROR);
            }
        }
    };

    private final DuAdDataCallBack adCallback = new DuAdDataCallBack() {
        @Override
        public void onAdLoaded(NativeAd nativeAd) {
        }

        @Override
        public void onAdError(AdError error) {
        }

        @Override
        public void onAdClick() {
            DuNativeAd.this.onAdClick();
        }
    };

    /**
     * @param placementIds the Audience Network placements for this slot, else those of the SDK's config
     * @param cacheSize    how many ads each channel keeps
     * @param scene        where the ad is shown (its impression type)
     */
    public DuNativeAd(Context context, int sid, List<String> placementIds, int cacheSize, String scene) {
        this.context = context.getApplicationContext();
        this.sid = sid;
        this.cacheSize = cacheSize;
        this.scene = scene;
        if (placementIds != null && !placementIds.isEmpty()) {
            AdConfigManager.getInstance(this.context).setFbPlacementId(sid, placementIds.get(0));
        }
    }

    public void setMobulaAdListener(DuAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (channels.isEmpty()) {
            createChannels();
        }
        long now = SystemClock.elapsedRealtime();
        for (BaseAdLoader channel : channels) {
            channel.timestamp = now;
            channel.finished = false;
            channel.refresh(true);
        }
        handler.removeCallbacks(poll);
        handler.postDelayed(poll, POLL_MS);
    }

    private void createChannels() {
        JSONObject config;
        try {
            String saved = ConfigReader.getSidConfig(context, sid);
            config = saved == null ? new JSONObject() : new JSONObject(saved);
        } catch (JSONException e) {
            config = new JSONObject();
        }
        long wait = config.optLong("wt", 3000);
        JSONArray order = config.optJSONArray("priority");
        try {
            order = order == null ? new JSONArray(DEFAULT_ORDER) : order;
        } catch (JSONException e) {
            // the default is well formed
        }
        for (int i = 0; i < order.length(); i++) {
            String name = order.optString(i);
            BaseAdLoader channel = EmptyAdLoader.EMPTY;
            if ("online".equals(name)) {
                channel = new AdPreparseCache(context, sid, wait, cacheSize, scene);
            } else if ("facebook".equals(name) && CommonUtils.isFacebookNativeAvailable()) {
                channel = new FbNativeAdLoader(context, sid, wait, cacheSize, (byte) 0);
            } else if ("admob".equals(name) && CommonUtils.isAdmobNativeAvailable()) {
                channel = new NativeAdLoader(context, sid, wait, cacheSize, AdConfigManager.getInstance(context).getAdmobId(sid), scene);
            }
            channel.setListener(this);
            channels.add(channel);
        }
    }

    private void deliver(NativeAd ad) {
        realSource = ad;
        ad.setImpressionType(scene);
        ad.setMobulaAdListener(adCallback);
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    @Override
    public void onAdError(BaseAdLoader loader, AdError error) {
    }

    @Override
    public void onAdClick() {
        if (listener != null) {
            listener.onClick(this);
        }
    }

    /** The channel's ad that was loaded. */
    public NativeAd getRealSource() {
        return realSource;
    }

    public String getTitle() {
        return realSource == null ? null : realSource.getAdTitle();
    }

    public String getShortDesc() {
        return realSource == null ? null : realSource.getAdBody();
    }

    public String getIconUrl() {
        return realSource == null ? null : realSource.getAdIconUrl();
    }

    public String getImageUrl() {
        return realSource == null ? null : realSource.getAdCoverImageUrl();
    }

    public String getCallToAction() {
        return realSource == null ? null : realSource.getAdCallToAction();
    }

    public void registerViewForInteraction(View view, List<View> clickables) {
        if (realSource != null) {
            realSource.registerViewForInteraction(view, clickables);
        }
    }

    public void destroy() {
        handler.removeCallbacks(poll);
        for (BaseAdLoader channel : channels) {
            channel.release();
        }
        if (realSource != null) {
            realSource.destroy();
        }
    }
}

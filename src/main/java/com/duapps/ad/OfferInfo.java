package com.duapps.ad;

import android.os.SystemClock;

import org.json.JSONObject;

/**
 * One of DU's own offers, as its server sends it.
 */
public class OfferInfo {
    /** An offer is shown for an hour after it arrived. */
    static final long VALID_TIME = 60 * 60 * 1000L;

    public long id;
    public int sid;
    public String packageName;
    public String logId;
    public String title;
    public String shortDesc;
    public String iconUrl;
    public String imageUrl;
    public String cta;
    public String url;
    public float rating;
    public int status;
    public int showType;
    public int type;
    public long loadTime;
    /** Where the offer wall shows it; the order in which offers are parsed. */
    public int position;
    public int priority;

    public OfferInfo(int sid, String logId, JSONObject json) {
        this.sid = sid;
        this.logId = logId;
        id = json.optLong("id");
        packageName = json.optString("pkg");
        title = json.optString("title");
        shortDesc = json.optString("desc");
        iconUrl = json.optString("icon");
        imageUrl = json.optString("image");
        cta = json.optString("cta");
        url = json.optString("url");
        rating = (float) json.optDouble("rating", 4.5);
        status = json.optInt("status");
        showType = json.optInt("showType");
        type = json.optInt("type");
        loadTime = SystemClock.elapsedRealtime();
    }

    public boolean isValid() {
        long age = SystemClock.elapsedRealtime() - loadTime;
        return age >= 0 && age < VALID_TIME;
    }
}

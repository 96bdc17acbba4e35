package com.duapps.ad;

import android.content.Context;

import com.duapps.ad.stats.ToolStatsCore;

import org.json.JSONException;
import org.json.JSONStringer;

/**
 * Reports the shows and clicks of the channels' ads.
 */
public final class AdEventReporter {
    private AdEventReporter() {
    }

    public static void reportShow(Context context, int sid, String impressionType) {
        report(context, "show", sid, impressionType);
    }

    public static void reportClick(Context context, int sid, String impressionType) {
        report(context, "click", sid, impressionType);
    }

    /** The Audience Network placement that served a slot (type). */
    public static void reportFbPlacement(Context context, int sid, String placementId, int type) {
        report(context, "fbpl", sid, placementId + ":" + type);
    }

    /** An offer shown on the offer wall at a position. */
    public static void report(Context context, AdInfo info, int position) {
        report(context, "show", info.sid, "offerwall:" + position);
    }

    private static void report(Context context, String key, int sid, String value) {
        if (1 > ConfigReader.getReportLevel(context)) {
            return;
        }
        try {
            ToolStatsCore.getInstance(context).reportEvent("behavior", new JSONStringer().object().key("key").value(key)
                    .key("sid").value(sid).key("itype").value(value).key("ts").value(System.currentTimeMillis()).endObject().toString(), 1);
        } catch (JSONException e) {
        }
    }
}

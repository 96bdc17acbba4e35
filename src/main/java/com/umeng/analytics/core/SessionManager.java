package com.umeng.analytics.core;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.SessionTracker;
import com.umeng.commonsdk.framework.UMEnvelopeBuild;
import com.umeng.commonsdk.statistics.internal.PreferenceWrapper;
import com.umeng.commonsdk.utils.UMUtils;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds what waits to be reported (lists "ekv", "sessions", "launch" in the default preferences) and sends it.
 */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();
    public static Context mContext;
    public final Object lock = new Object();
    public boolean instantSessionStarted, sessionStarted;
    final JSONArray events = new JSONArray();
    private boolean waiting; // the last upload failed: only a forced send tries again

    public static SessionManager getInstance(Context context) {
        if (mContext == null && context != null) {
            mContext = context.getApplicationContext();
        }
        return INSTANCE;
    }

    public void cacheEvent(Object event) {
        synchronized (lock) {
            events.put(event);
        }
    }

    public static void storeData(Object session) {
        store("sessions", session);
    }

    static void store(String list, Object item) {
        JSONObject cache = load();
        JSONArray items = cache.optJSONArray(list);
        try {
            cache.put(list, (items == null ? new JSONArray() : items).put(item));
        } catch (JSONException e) {
        }
        save(cache);
    }

    private static JSONObject load() {
        try {
            return new JSONObject(PreferenceWrapper.getDefault(mContext).getString("report_cache", "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private static void save(JSONObject cache) {
        PreferenceWrapper.getDefault(mContext).edit().putString("report_cache", cache.toString()).commit();
    }

    /** Removes from the cache the items of a report that was sent. */
    public static void removeCache(Object report) {
        JSONObject cache = load();
        for (Iterator<String> lists = cache.keys(); lists.hasNext(); ) {
            String list = lists.next();
            JSONArray items = cache.optJSONArray(list), sent = ((JSONObject) report).optJSONArray(list);
            for (int i = 0; sent != null && i < sent.length(); i++) {
                items.remove(0);
            }
            if (items.length() == 0) {
                lists.remove();
            }
        }
        save(cache);
    }

    public JSONObject setupReportData(long time) {
        LogWriter.flush(mContext);
        JSONObject report = load();
        try {
            return report.length() == 0 ? null : report.put("ts", time);
        } catch (JSONException e) {
            return null;
        }
    }

    public void trySend(boolean force) {
        LogWriter.flush(mContext);
        if (waiting && !force) {
            return;
        }
        JSONObject report = setupReportData(System.currentTimeMillis());
        if (report == null) {
            return;
        }
        try {
            JSONObject header = new JSONObject().put("appkey", AnalyticsConfig.getAppKey(mContext))
                    .put("app_version", UMUtils.getAppVersionName(mContext)).put("version_code", AnalyticsConfig.getVersionCode(mContext))
                    .put("device", AnalyticsConfig.getDeviceInfo(mContext));
            waiting = UMEnvelopeBuild.buildEnvelopeWithExtHeader(mContext, header, report).has("exception");
            if (!waiting) {
                removeCache(report);
            }
        } catch (JSONException e) {
        }
    }

    public void refreshSession(Context context) {
        if (TextUtils.isEmpty(SessionUtils.sessionId)) {
            SessionUtils.sessionId = SessionIdHelper.getInstance().getSessionId(context);
        }
    }

    /** Events logged without a session ("__i" -1) join the running one. */
    public void syncEvents() {
        LogWriter.flush(mContext);
        JSONObject cache = load();
        JSONArray events = cache.optJSONArray("ekv");
        for (int i = 0; events != null && !TextUtils.isEmpty(SessionUtils.sessionId) && i < events.length(); i++) {
            JSONObject event = events.optJSONObject(i);
            try {
                if ("-1".equals(event.optString("__i"))) {
                    event.put("__i", SessionUtils.sessionId);
                }
            } catch (JSONException e) {
            }
        }
        save(cache);
    }

    public void buildInstantPacket(boolean force) {
        trySend(force);
    }

    public static void dumpSession() {
        SessionTracker.getInstance().forceDump();
    }

    /** What waits from the former version goes out at once. */
    public static void onAppUpdate() {
        INSTANCE.trySend(true);
    }
}

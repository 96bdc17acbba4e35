package com.umeng.analytics.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.umeng.analytics.SessionEventHandler;
import com.umeng.analytics.SessionTracker;
import com.umeng.commonsdk.framework.UMWorkDispatch;
import com.umeng.commonsdk.statistics.internal.PreferenceWrapper;
import com.umeng.commonsdk.utils.UMUtils;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Starts, extends and ends the sessions. The running one is session_id from a_start_time while a_end_time is 0.
 */
public class SessionUtils {
    private static final SessionUtils INSTANCE = new SessionUtils();
    public static Context appContext;
    public static boolean sessionChanged;
    public static String sessionId;
    private static JSONObject replaced;

    public static SessionUtils getInstance() {
        return INSTANCE;
    }

    public static String createSession(Context context) {
        sessionId = UUID.randomUUID().toString().replace("-", "");
        PreferenceWrapper.getDefault(context).edit().putString("session_id", sessionId)
                .putLong("a_start_time", System.currentTimeMillis()).putLong("a_end_time", 0L).commit();
        return sessionId;
    }

    public static void updateSession(Context context) {
        if (TextUtils.isEmpty(sessionId)) {
            createSession(context);
        }
    }

    /** Starts a new session at ts, keeping the running one to be ended; true when the app's version changed since the last start. */
    public static boolean onStartSessionInternal(Context context, long ts) {
        SharedPreferences preferences = PreferenceWrapper.getDefault(context);
        replaced = running(context);
        sessionChanged = false;
        createSession(context);
        String version = UMUtils.getAppVersionName(context);
        String lastVersion = preferences.getString("pre_version", "");
        preferences.edit().putLong("a_start_time", ts).putString("pre_version", version)
                .putString("pre_date", DateFormat.format("yyyy-MM-dd", ts).toString()).commit();
        return !TextUtils.isEmpty(lastVersion) && !lastVersion.equals(version);
    }

    public static void processAppUpdate(Context context) {
        UMWorkDispatch.sendEvent(context, 8202, SessionEventHandler.getInstance(context), null);
    }

    private static JSONObject running(Context context) {
        SharedPreferences preferences = PreferenceWrapper.getDefault(context);
        String id = preferences.getString("session_id", null);
        try {
            return id == null || preferences.getLong("a_end_time", 0L) > 0 ? null
                    : new JSONObject().put("id", id).put("start_time", preferences.getLong("a_start_time", 0L));
        } catch (JSONException e) {
            return null;
        }
    }

    /** A new session is due when there is none or the last one ended longer than the interval before ts. */
    public void setSessionChanged(long ts) {
        sessionChanged = SessionIdHelper.getInstance().isExpired(appContext, ts);
    }

    public String getSessionId() {
        return sessionId;
    }

    public void onEndSessionInternal(Context context, Object ts) {
        onEndSessionInternal(context, (Long) ts, false);
    }

    /** Ends at ts the running session, or the one a new start replaced, and stores it for the report. */
    public void onEndSessionInternal(Context context, long ts, boolean replacedOne) {
        JSONObject session = replacedOne ? replaced : running(context);
        if (replacedOne) {
            replaced = null;
        }
        if (session == null) {
            return;
        }
        SessionTracker.getInstance().dumpData();
        if (!replacedOne) {
            PreferenceWrapper.getDefault(context).edit().putLong("a_end_time", ts).commit();
        }
        try {
            SessionManager.storeData(session.put("end_time", ts).put("duration", ts - session.getLong("start_time")));
        } catch (JSONException e) {
        }
        SessionManager.getInstance(context).trySend(false);
    }

    /** Records the app's launch at ts; the instant packet takes it out. */
    public void onInstantSessionStart(Context context, Object ts) {
        try {
            SessionManager.store("launch", new JSONObject().put("id", SessionIdHelper.getInstance().getEventSessionId(context)).put("ts", ts));
        } catch (JSONException e) {
        }
    }
}

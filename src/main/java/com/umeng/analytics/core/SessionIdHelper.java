package com.umeng.analytics.core;

import android.content.Context;

import com.umeng.analytics.AnalyticsConfig;
import com.umeng.commonsdk.statistics.internal.PreferenceWrapper;

/**
 * The ids of the sessions, kept in the default preferences with the times of the running one.
 */
public class SessionIdHelper {
    private static final SessionIdHelper INSTANCE = new SessionIdHelper();
    public final SessionConfig sessionConfig = new SessionConfig();
    public String subProcessSessionId;

    public static SessionIdHelper getInstance() {
        return INSTANCE;
    }

    public static class SessionConfig {
        /** A session resumed within this time after it ended goes on. */
        public long getInterval() {
            return AnalyticsConfig.sessionTimeout;
        }
    }

    public String getSessionId(Context context) {
        return PreferenceWrapper.getDefault(context).getString("session_id", null);
    }

    /** The running session's id; a new session when there is none or the last one ended too long ago. */
    public String getEventSessionId(Context context) {
        return isExpired(context, System.currentTimeMillis()) ? SessionUtils.createSession(context) : getSessionId(context);
    }

    boolean isExpired(Context context, long ts) {
        long end = PreferenceWrapper.getDefault(context).getLong("a_end_time", 0L);
        return getSessionId(context) == null || end > 0 && ts - end > sessionConfig.getInterval();
    }
}

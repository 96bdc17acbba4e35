package com.umeng.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.core.SessionManager;
import com.umeng.analytics.core.SessionUtils;
import com.umeng.commonsdk.framework.UMWorkDispatch;
import com.umeng.commonsdk.statistics.internal.PreferenceWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The agent behind AnalyticsApi: it starts and ends the sessions and times the activities and pages.
 */
public class SessionTracker {
    private static final SessionTracker INSTANCE = new SessionTracker();
    public static String lastPausedActivity, lastResumedActivity;
    public Context appContext;
    public boolean initialized, ready;
    public final PageTracker activityTracker = new PageTracker(8199), pageTracker = new PageTracker(8200);
    public final EventFilter eventBlacklist = new EventFilter("ekv_bl"), eventWhitelist = new EventFilter("ekv_wl");
    public JSONObject eventProperties;
    private final Map<String, Long> openPages = new HashMap<>();
    private JSONArray pages = new JSONArray();

    public static SessionTracker getInstance() {
        return INSTANCE;
    }

    /** Times a page: start and end go to the work thread, where pageStart and pageEnd take them. */
    public final class PageTracker {
        private final int endEvent;

        PageTracker(int endEvent) {
            this.endEvent = endEvent;
        }

        public void start(String name) {
            send(8195, name);
        }

        public void end(String name) {
            send(endEvent, name);
        }

        private void send(int event, String name) {
            try {
                UMWorkDispatch.sendEvent(appContext, event, SessionEventHandler.getInstance(appContext),
                        new JSONObject().put("page_name", name).put("ts", System.currentTimeMillis()));
            } catch (JSONException e) {
            }
        }
    }

    /** Event ids listed, comma-separated, in the preferences under a key; empty: the list is off. */
    public final class EventFilter {
        private final String key;

        EventFilter(String key) {
            this.key = key;
        }

        public boolean isEnabled() {
            return !TextUtils.isEmpty(PreferenceWrapper.getDefault(appContext).getString(key, ""));
        }

        public boolean contains(String id) {
            return Arrays.asList(PreferenceWrapper.getDefault(appContext).getString(key, "").split(",")).contains(id);
        }
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
        if (SessionUtils.appContext == null) {
            SessionUtils.appContext = appContext;
        }
        if (!initialized) {
            initialized = true;
            UMWorkDispatch.registerConnStateObserver(appContext, SessionEventHandler.getInstance(appContext));
            UMWorkDispatch.sendEvent(appContext, 4099, SessionEventHandler.getInstance(appContext), null);
        }
        ready = !TextUtils.isEmpty(AnalyticsConfig.getAppKey(appContext));
    }

    public void onResume() {
        long now = System.currentTimeMillis();
        SessionUtils.getInstance().setSessionChanged(now);
        UMWorkDispatch.sendEvent(appContext, 4103, SessionEventHandler.getInstance(appContext), now);
    }

    public void onPause() {
        UMWorkDispatch.sendEvent(appContext, 4104, SessionEventHandler.getInstance(appContext), System.currentTimeMillis());
    }

    public static void syncSession(Context context) {
        UMWorkDispatch.sendEvent(context, 4105, SessionEventHandler.getInstance(context), null);
    }

    public void pageStart(Object page) {
        openPages.put(((JSONObject) page).optString("page_name"), ((JSONObject) page).optLong("ts"));
    }

    /** Ends the page, or all open ones when page is null, and keeps its duration for the session. */
    public void pageEnd(Object page) {
        if (page == null) {
            for (String name : new ArrayList<>(openPages.keySet())) {
                endPage(name, System.currentTimeMillis());
            }
        } else {
            endPage(((JSONObject) page).optString("page_name"), ((JSONObject) page).optLong("ts"));
        }
    }

    private void endPage(String name, long ts) {
        Long start = openPages.remove(name);
        try {
            if (start != null) {
                pages.put(new JSONObject().put("page_name", name).put("duration", ts - start));
            }
        } catch (JSONException e) {
        }
    }

    /** The pages ended so far are stored for the report, under the running session. */
    public void dumpData() {
        if (pages.length() > 0) {
            try {
                SessionManager.storeData(new JSONObject().put("id", SessionUtils.sessionId).put("pages", pages));
            } catch (JSONException e) {
            }
            pages = new JSONArray();
        }
    }

    public void forceDump() {
        pageEnd(null);
        dumpData();
    }
}

/*
 * Static entry points that the host app calls from lifecycle callbacks and its own code to record
 * activity resumes and pauses, page starts and ends, and custom events. Each call first gets the
 * shared SessionTracker singleton. It fills in the tracker's application context if missing and
 * initializes the tracker lazily when it is not yet initialized or ready.
 * AnalyticsConfig.reportMode gates the recording: NONE skips resume and pause, NO_ACTIVITY skips
 * per-activity tracking, and NO_PAGE skips page tracking. Events are built as JSON and passed to
 * UMWorkDispatch with code 4097 and SessionEventHandler as the handler, so caching and sending
 * happen in SessionEventHandler.workEvent.
 */
package com.umeng.analytics;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.core.KeyValidator;
import com.umeng.analytics.core.LogMessages;
import com.umeng.analytics.core.ReservedKeys;
import com.umeng.analytics.core.SessionIdHelper;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.debug.UMLog;
import com.umeng.commonsdk.debug.UMRTLog;
import com.umeng.commonsdk.framework.UMWorkDispatch;
import com.umeng.commonsdk.service.UMGlobalContext;
import com.umeng.commonsdk.statistics.common.MLog;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsApi {

    /**
     * Integer values for AnalyticsConfig.reportMode; the protected constructor means no instances
     * are made here, and only the constants are used.
     */
    public final static class SessionMode {

        /**
         * Don't record any user's activity.
         */
        public static final int NONE = 1;

        /**
         * No branch in this class tests for AUTO, so it behaves like any mode other than NONE,
         * NO_PAGE or NO_ACTIVITY: activities, pages and events are all recorded.
         */
        public static final int AUTO = 2;

        /**
         * Page start/end calls are ignored.
         */
        public static final int NO_PAGE = 3;

        /**
         * do not send Activity
         */
        public static final int NO_ACTIVITY = 4;
        private final static int[] ALL_MODES = {NONE, AUTO, NO_PAGE, NO_ACTIVITY};

        protected SessionMode() {
        }
    }


    /**
     * Ends tracking for the paused context. The steps run in order: null check, mode check, fill
     * the context, main-process check, lazy init, end the activity by class name, then
     * instance.onPause(). Exceptions from init or tracking are caught, so the host app's own
     * onPause never fails because of this call.
     */
    public static void onPause(final Context context) {
        SessionTracker instance = SessionTracker.getInstance();
        if (context == null) {
            UMLog.aq(LogMessages.ON_PAUSE_NULL_CONTEXT, 0, "\\|");
            return;
        }
        // With mode NONE the method returns before appContext is filled in, so a tracker that only
        // ever sees NONE keeps no context.
        if (com.umeng.analytics.AnalyticsConfig.reportMode == SessionMode.NONE) {
            return;
        }
        // appContext has to be set before the main-process check, because that check is given
        // instance.appContext.
        if (instance.appContext == null) {
            instance.appContext = context.getApplicationContext();
        }
        if (!UMGlobalContext.getInstance().isMainProcess(instance.appContext)) {// 子进程暂时不记录数据
            MLog.e("onPause can not be called in child process");
            return;
        }
        if (UMConfigure.isDebugLog() && !(context instanceof Activity)) {
            UMLog.aq(LogMessages.ON_PAUSE_NOT_ACTIVITY, 2, "\\|");
        }
        try {
            if (!instance.initialized || !instance.ready) {
                instance.init(context);
            }
            // The activity is keyed by its fully qualified class name, for example
            // "com.example.MainActivity". This is the same key onResume passes to
            // activityTracker.start, so the two calls pair up per class.
            if (com.umeng.analytics.AnalyticsConfig.reportMode != com.umeng.analytics.AnalyticsApi.SessionMode.NO_ACTIVITY) {
                instance.activityTracker.end(context.getClass().getName());
            }
            instance.onPause();
        } catch (Throwable e) {
            if (MLog.DEBUG) {
                MLog.e("Exception occurred in Mobclick.onRause(). ", e);
            }
        }
        // Only with debug logging on, and it runs after the pause handling even if that handling
        // threw.
        if (UMConfigure.isDebugLog() && context instanceof Activity) {
            com.umeng.analytics.SessionTracker.lastPausedActivity = context.getClass().getName();
        }
    }


    /**
     * Records a custom event that has no attributes, in two guarded phases. The first phase
     * prepares the tracker, applies the filter lists, snapshots the shared properties and gets the
     * validator; any exception in it drops the event. The second phase validates the id, builds
     * the JSON record and dispatches it. Failures in the second phase are swallowed without
     * logging.
     */
    public static void onEvent(Context context, String eventId) {
        SessionTracker sessionTracker = SessionTracker.getInstance();
        if (context == null) {
            return;
        }
        String eventJsonObjectStr;
        KeyValidator validator;
        try {
            if (sessionTracker.appContext == null) {
                sessionTracker.appContext = context.getApplicationContext();
            }
            if (!sessionTracker.initialized || !sessionTracker.ready) {
                sessionTracker.init(sessionTracker.appContext);
            }

            // The blacklist wins: if an enabled blacklist holds the id, the whitelist is not
            // consulted. An enabled whitelist passes only ids it contains. Example: blacklist
            // disabled, whitelist enabled with "buy"; then "buy" passes and "view" is filtered.
            boolean inBlacklist = sessionTracker.eventBlacklist.isEnabled() && sessionTracker.eventBlacklist.contains(eventId); //dot在黑名单中
            boolean notInWhitelist = false;
            if (!inBlacklist && sessionTracker.eventWhitelist.isEnabled()) {
                boolean inWhitelist = sessionTracker.eventWhitelist.contains(eventId);
                if(!inWhitelist) notInWhitelist = true;    //dot不在白名单中
                if(inWhitelist) {
                    UMRTLog.i("MobclickRT", "--->>> white list match! id = " + eventId);
                }
            }

            if(inBlacklist||notInWhitelist){
                UMRTLog.i("MobclickRT", "--->>> filter ekv ["+eventId+"].");
                return;
            }
            // get ekv
            JSONObject onEventObject = sessionTracker.eventProperties;
            // The shared eventProperties are turned into a string now, so the event later carries
            // a copy taken at this moment. An empty string means there are no properties, which is
            // also the case right after the object is first created.
            eventJsonObjectStr = "";
            if (onEventObject == null) {
                onEventObject = new JSONObject();
                sessionTracker.eventProperties = onEventObject;
            } else {
                eventJsonObjectStr = onEventObject.toString();
            }
            Context trackerContext = sessionTracker.appContext;
            // KeyValidator.appContext is filled only once. From here on it is the context used for
            // the process check, the process name and the dispatch.
            if (KeyValidator.appContext == null && trackerContext != null) {
                KeyValidator.appContext = trackerContext.getApplicationContext();
            }
            validator = KeyValidator.Holder.getInstance();
        } catch (Throwable e) {
            if (MLog.DEBUG) {
                MLog.e(e);
            }
            return;
        }
        try {
            // Ids that fail isValidKey are logged as INVALID_EVENT_ID. Ids that pass but appear in
            // ReservedKeys.EVENT_KEYS are rejected as illegal.
            if (KeyValidator.isValidKey(eventId)) {
                if (Arrays.asList(ReservedKeys.EVENT_KEYS).contains(eventId)) {
                    MLog.e("key is " + eventId + ", please check key, illegal");
                    UMLog.aq(LogMessages.ILLEGAL_EVENT_KEY, 0, "\\|");
                    return;
                }
                long ts = System.currentTimeMillis();
                JSONObject event = new JSONObject();
                event.put("id", eventId);
                event.put("ts", ts);
                event.put("__t", 2049);
                // The event id is stored a second time, as its own key with an empty value.
                event.put(eventId, "");
                String sessionId;
                // In the main process the session id comes from SessionIdHelper. Other processes
                // share one synthetic id per SessionIdHelper instance.
                if (UMGlobalContext.getInstance().isMainProcess(KeyValidator.appContext)) {
                    sessionId = SessionIdHelper.getInstance().getEventSessionId(UMGlobalContext.getAppContext(KeyValidator.appContext));
                } else {
                    SessionIdHelper idHelper = SessionIdHelper.getInstance();
                    UMGlobalContext.getAppContext(KeyValidator.appContext);
                    // The sub-process id is created only once and then reused. Example: a 13-digit
                    // ts gives the 16-character prefix "SUB"+ts, so the format "%016d" of 0
                    // appends sixteen zeros to reach 32 characters.
                    if (TextUtils.isEmpty(idHelper.subProcessSessionId)) {
                        // Sub-process session id: "SUB" + timestamp, zero-padded to 32 characters
                        String prefix = "SUB" + ts;
                        idHelper.subProcessSessionId = prefix
                                + String.format("%0" + (32 - prefix.length()) + "d", Integer.valueOf(0));
                    }
                    sessionId = idHelper.subProcessSessionId;
                }

                // "-1" marks a missing session id; SessionEventHandler still caches such events
                // but does not try to send them.
                event.put("__i", TextUtils.isEmpty(sessionId) ? "-1" : sessionId);
                // The snapshot is parsed back into an object. If parsing fails, or the object is
                // empty, "_$sp" is left out.
                if (!TextUtils.isEmpty(eventJsonObjectStr)) {
                    try {
                        JSONObject eventJson = new JSONObject(eventJsonObjectStr);
                        if (eventJson.length() > 0) {
                            event.put("_$sp", eventJson);
                        }
                    } catch (JSONException e) {
                    } // contain invalid characters
                }
                event.put("ds", 0);
                event.put("pn", UMGlobalContext.getInstance().getProcessName(KeyValidator.appContext));
                // If eventFlags maps this id to false, the event is tagged "$st_fl"=1 and the flag
                // is set to true and saved, so only the next dispatch gets the tag. Ids that
                // eventFlags does not hold are never tagged.
                validator.loadFlags();
                if (validator.eventFlags != null && validator.eventFlags.has(eventId) && !(Boolean) validator.eventFlags.get(eventId)) {
                    event.put("$st_fl", 1);
                    validator.eventFlags.put(eventId, true);
                    validator.saveFlags();
                }
                UMWorkDispatch.sendEvent(KeyValidator.appContext, 4097, SessionEventHandler.getInstance(KeyValidator.appContext), event);
            } else {
                UMLog.aq(LogMessages.INVALID_EVENT_ID, 0, "\\|");
            }
        } catch (Throwable e) {
        }
    }


    /**
     * Records the start of a page.
     *
     * @param pageName The name of Activity or Fragment
     */
    public static void onPageStart(String pageName) {
        // Empty or null names are logged and dropped. This method never sets or initializes
        // instance.appContext, so it relies on an earlier onResume, onPause or onEvent call to
        // have set it.
        if (!TextUtils.isEmpty(pageName)) {
            SessionTracker instance = SessionTracker.getInstance();
            if (UMGlobalContext.getInstance().isMainProcess(instance.appContext)) { // 子进程暂时不记录数据
                try {
                    // The default reportMode in AnalyticsConfig is NO_PAGE, so pages are not
                    // tracked unless the host changes the mode. Exceptions from the tracker are
                    // swallowed.
                    if (com.umeng.analytics.AnalyticsConfig.reportMode != com.umeng.analytics.AnalyticsApi.SessionMode.NO_PAGE) {
                        instance.pageTracker.start(pageName);
                    }
                } catch (Throwable e) {
                }
            } else {
                MLog.e("onPageStart can not be called in child process");
            }
        } else {
            UMLog.aq(LogMessages.EMPTY_PAGE_START, 0, "\\|");
        }
    }


    /**
     * Counterpart of onPause: starts activity tracking by class name, runs instance.onResume(),
     * then syncs the session. It follows the same rules for mode, child process and lazy init.
     */
    public static void onResume(final Context context) {
        if (context == null) {
            UMLog.aq(LogMessages.ON_RESUME_NULL_CONTEXT, 0, "\\|");
            return;
        }
        com.umeng.analytics.SessionTracker instance = com.umeng.analytics.SessionTracker.getInstance();
        if (context == null) {
            MLog.e("unexpected null context in onResume");
            return;
        }
        // With mode NONE nothing is recorded and appContext is not filled in.
        if (com.umeng.analytics.AnalyticsConfig.reportMode != com.umeng.analytics.AnalyticsApi.SessionMode.NONE) {
            if (instance.appContext == null) {
                instance.appContext = context.getApplicationContext();
            }
            if (!UMGlobalContext.getInstance().isMainProcess(instance.appContext)) { // 子进程暂时不记录数据
                MLog.e("onResume can not be called in child process");
                return;
            }

            if (UMConfigure.isDebugLog() && !(context instanceof Activity)) {
                UMLog.aq(LogMessages.ON_RESUME_NOT_ACTIVITY, 2, "\\|");
            }
            try {
                if (!instance.initialized || !instance.ready) {
                    instance.init(context);
                }
                if (com.umeng.analytics.AnalyticsConfig.reportMode != com.umeng.analytics.AnalyticsApi.SessionMode.NO_ACTIVITY) {
                    instance.activityTracker.start(context.getClass().getName());
                }
                instance.onResume();
                // syncSession runs only when the activity start and instance.onResume() did not
                // throw; otherwise the catch skips it and the debug record of the last resumed
                // activity.
                com.umeng.analytics.SessionTracker.syncSession(instance.appContext);
                if (UMConfigure.isDebugLog() && context instanceof Activity) {
                    com.umeng.analytics.SessionTracker.lastResumedActivity = context.getClass().getName();
                }
            } catch (Throwable e) {
                MLog.e("Exception occurred in Mobclick.onResume(). ", e);
            }
        }
    }

    /**
     * Records the end of a page.
     *
     * @param pageName The name of Activity or Fragment
     */
    public static void onPageEnd(String pageName) {
        // Same rules as onPageStart. pageName should match the name given to onPageStart for the
        // tracker to pair them.
        if (!TextUtils.isEmpty(pageName)) {
            SessionTracker instance = SessionTracker.getInstance();
            if (UMGlobalContext.getInstance().isMainProcess(instance.appContext)) { // 子进程暂时不记录数据
                try {
                    if (com.umeng.analytics.AnalyticsConfig.reportMode != com.umeng.analytics.AnalyticsApi.SessionMode.NO_PAGE) {
                        instance.pageTracker.end(pageName);
                    }
                } catch (Throwable e) {
                }
            } else {
                MLog.e("onPageEnd can not be called in child process");
            }
        } else {
            UMLog.aq(LogMessages.EMPTY_PAGE_END, 0, "\\|");
        }
    }

}

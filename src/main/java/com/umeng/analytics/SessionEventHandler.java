/*
 * A singleton that receives work messages by integer code from the dispatch framework and routes
 * them to SessionManager, SessionUtils, SessionTracker and sub-process logging. It also answers
 * the framework's callbacks for network availability, sender idle, cache removal and report
 * building. A static application context, taken from the first getInstance call that has a
 * non-null context, is passed to SessionManager.getInstance on every callback. SessionManager's
 * sessionStarted and instantSessionStarted flags are set under its lock when the start messages
 * are handled here. They are read in onConnectionAvailable to queue codes 4353 and 4354 again.
 */
package com.umeng.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.umeng.analytics.core.LogWriter;
import com.umeng.analytics.core.SessionIdHelper;
import com.umeng.analytics.core.SessionManager;
import com.umeng.analytics.core.SessionUtils;
import com.umeng.analytics.core.StartupTask;
import com.umeng.analytics.process.SubProcessFileUtil;
import com.umeng.analytics.process.SubProcessLogger;
import com.umeng.commonsdk.debug.UMRTLog;
import com.umeng.commonsdk.framework.UMFrUtils;
import com.umeng.commonsdk.framework.UMLogDataProtocol;
import com.umeng.commonsdk.framework.UMSenderStateNotify;
import com.umeng.commonsdk.framework.UMWorkDispatch;
import com.umeng.commonsdk.service.UMGlobalContext;
import com.umeng.commonsdk.statistics.AnalyticsConstants;
import com.umeng.commonsdk.statistics.common.MLog;
import com.umeng.commonsdk.statistics.internal.PreferenceWrapper;
import com.umeng.commonsdk.utils.UMUtils;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 内部处理逻辑类
 *
 */
public final class SessionEventHandler implements UMLogDataProtocol, UMSenderStateNotify {
    /**
     * Shared by all calls. It is set once and never replaced.
     */
    private static Context appContext;

    private SessionEventHandler() {
    }

    /**
     * Only the first non-null context is kept; contexts passed later are ignored. Every caller
     * gets the same instance.
     */
    public static SessionEventHandler getInstance(Context context) {
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext();
        }
        return com.umeng.analytics.SessionEventHandler.SingletonHolder.INSTANCE;
    }

    /**
     * Holder idiom: the JVM creates INSTANCE lazily and thread-safely when the holder class is
     * first used.
     */
    static final class SingletonHolder {
        private static final SessionEventHandler INSTANCE = new SessionEventHandler();
    }


    /**
     * 网络变为可用
     */
    @Override
    public final void onConnectionAvailable() {
        // Nothing is queued while SessionManager.mContext is null. Each flag is read under
        // sessionManager.lock, the same lock workEvent uses when setting it. Both blocks can fire,
        // which queues 4353 and then 4354.
        SessionManager sessionManager = SessionManager.getInstance(appContext);
        if (SessionManager.mContext != null) {
            synchronized (sessionManager.lock) {
                if (sessionManager.instantSessionStarted) {
                    UMRTLog.i("MobclickRT", "--->>> network is now available, rebuild instant session data packet.");
                    UMWorkDispatch.sendEvent(SessionManager.mContext, 4353, getInstance(SessionManager.mContext), null);
                }
            }
            synchronized (sessionManager.lock) {
                if (sessionManager.sessionStarted) {
                    UMWorkDispatch.sendEvent(SessionManager.mContext, 4354, getInstance(SessionManager.mContext), null);
                }
            }
        }
    }

    /**
     * 发送闲置
     */
    @Override
    public final void onSenderIdle() {
        SessionManager.getInstance(appContext);
    }

    /**
     * 删除缓存中的发送数据
     */
    @Override
    public final void removeCacheData(Object msg) {
        SessionManager.getInstance(appContext);
        // The instance is obtained first and then the static removeCache is called with the
        // framework's message.
        SessionManager.removeCache(msg);
    }

    /**
     * 生成JSONObject
     *
     * @return JSONObject
     */
    @Override
    public final JSONObject setupReportData(long time) {
        return SessionManager.getInstance(appContext).setupReportData(time);
    }

    /**
     * 数据采集
     */
    @Override
    public final void workEvent(Object msg, int event_type) {
        // The type of msg depends on the code: a Long start time for 4103, JSONObject for 4097,
        // 4098, 4101 and 4102, and it is passed through unchanged for the others.
        SessionManager sessionManager = SessionManager.getInstance(appContext);
        switch (event_type) {
            case 4103: { // START_SESSION
                UMRTLog.i("MobclickRT", "--->>> START_SESSION");
                SessionUtils.getInstance();
                Context context = SessionManager.mContext;
                try {
                    if (SessionUtils.appContext == null && context != null) {
                        SessionUtils.appContext = context.getApplicationContext();
                    }
                    // msg must be a Long in milliseconds. A wrong type throws inside the try, and
                    // the exception is swallowed.
                    long startTime = (Long) msg;
                    SharedPreferences preferences = PreferenceWrapper.getDefault(SessionUtils.appContext);
                    if (preferences != null) {
                        SharedPreferences.Editor editor = preferences.edit();
                        if (editor != null) {
                            String lastVersionName = preferences.getString("versionname", "");
                            String appVersionName = UMUtils.getAppVersionName(SessionUtils.appContext);
                            // First run: there is no stored version name, so the current version
                            // code and name are stored. lastVersionName stays empty, so the
                            // upgrade branch below is skipped.
                            if (TextUtils.isEmpty(lastVersionName)) {
                                editor.putInt("versioncode", Integer.parseInt(UMUtils.getAppVersionCode(context)));
                                editor.putString("versionname", appVersionName);
                                editor.commit();
                            }
                            // Upgrade path. Before the current values are overwritten, the stored
                            // values are copied into vers_date, vers_pre_version, cur_version,
                            // vers_code and vers_name. Example: stored "1.0" and current "1.1"
                            // give vers_name "1.0" and versionname "1.1".
                            if (!TextUtils.isEmpty(lastVersionName) && !lastVersionName.equals(appVersionName)) {
                                // App version changed since the stored one
                                UMRTLog.i("MobclickRT", "--->>> onStartSessionInternal: upgrade version: "
                                        + lastVersionName + "-> " + appVersionName);
                                int lastVersionCode = preferences.getInt("versioncode", 0);
                                String preDate = preferences.getString("pre_date", "");
                                String preVersion = preferences.getString("pre_version", "");
                                String curVersion = preferences.getString("versionname", "");
                                editor.putInt("versioncode", Integer.parseInt(UMUtils.getAppVersionCode(context)));
                                editor.putString("versionname", appVersionName);
                                editor.putString("vers_date", preDate);
                                editor.putString("vers_pre_version", preVersion);
                                editor.putString("cur_version", curVersion);
                                editor.putInt("vers_code", lastVersionCode);
                                editor.putString("vers_name", lastVersionName);
                                // When the time since the last recorded end is shorter than the
                                // session interval, a_end_time is cleared. Example: with an
                                // interval of 30000 and a start 10000 ms after the last end,
                                // a_end_time becomes 0.
                                if (startTime - preferences.getLong("a_end_time", 0L)
                                        < SessionIdHelper.getInstance().sessionConfig.getInterval()) {
                                    editor.putLong("a_end_time", 0L);
                                }
                                editor.commit();
                                // The flag is cleared before the restart, so the session is
                                // restarted and the update processed once per setting of
                                // sessionChanged.
                                if (SessionUtils.sessionChanged) {
                                    SessionUtils.sessionChanged = false;
                                    SessionUtils.onStartSessionInternal(SessionUtils.appContext, startTime);
                                    SessionUtils.processAppUpdate(SessionUtils.appContext);
                                }
                            } else if (SessionUtils.sessionChanged) {
                                SessionUtils.sessionChanged = false;
                                SessionUtils.sessionId = SessionUtils.createSession(context);
                                MLog.i("Start new session: " + SessionUtils.sessionId);
                                UMRTLog.i("MobclickRT",
                                        "mSessionChanged flag has been set, Start new session: " + SessionUtils.sessionId);
                            } else {
                                // Otherwise the current session is extended. The stored session_id
                                // is reused, a_start_time moves to this start, the end time is
                                // cleared, and a non-forced send is attempted.
                                SessionUtils.sessionId = preferences.getString("session_id", null);
                                editor.putLong("a_start_time", startTime);
                                editor.putLong("a_end_time", 0L);
                                editor.commit();
                                MLog.i("Extend current session: " + SessionUtils.sessionId);
                                UMRTLog.i("MobclickRT", "Extend current session: " + SessionUtils.sessionId);
                                SessionUtils.updateSession(context);
                                SessionManager.getInstance(SessionUtils.appContext).trySend(false);
                            }
                        }
                    }
                } catch (Throwable e) {
                }
                // This sits outside the try, so the session counts as started even if the handling
                // above failed. onConnectionAvailable depends on this flag.
                synchronized (sessionManager.lock) {
                    sessionManager.sessionStarted = true;
                }
            }
            break;
            case 4104:
                // Session end delegates msg unchanged to SessionUtils.
                SessionUtils.getInstance().onEndSessionInternal(SessionManager.mContext, msg);
                break;
            // common onEvent
            case 4097:
                try {
                    // Main process: the event is cached, then a send is attempted unless "__i" is
                    // "-1", the marker AnalyticsApi uses for a missing session id.
                    if (UMGlobalContext.getInstance().isMainProcess(SessionManager.mContext)) {
                        if (msg != null) {
                            sessionManager.cacheEvent(msg);// 写入缓存
                        }
                        if (!"-1".equals(((JSONObject) msg).optString("__i"))) {
                            sessionManager.trySend(false);// 尝试发送
                        }
                    } else {
                        // For each sub-process, save it to a separated log file.
                        SubProcessLogger subLogger = SubProcessLogger.getInstance(SessionManager.mContext);
                        String subPname = UMFrUtils.getSubProcessName(SessionManager.mContext);
                        JSONArray itemArray = new JSONArray();
                        itemArray.put(msg);
                        if (AnalyticsConstants.SUB_PROCESS_EVENT && !TextUtils.isEmpty(subPname)) {
                            File logFile = new File(SubProcessFileUtil.getFilePath(subLogger.context, subPname));
                            if (logFile.exists()) {
                                subLogger.fileLock.doFileOperateion(logFile, subLogger.appendOperation, itemArray);
                            } else {
                                subLogger.saveEvents(subPname, itemArray);
                            }
                        }
                    }
                } catch (Throwable e) {

                }
                break;
            // Same as the main-process path of 4097, but with no process check.
            case 4098:
                try {
                    if (msg != null) {
                        sessionManager.cacheEvent(msg);// 写入缓存
                    }
                    if (!"-1".equals(((JSONObject) msg).optString("__i"))) {
                        sessionManager.trySend(false);// 尝试发送
                    }
                } catch (Throwable e) {

                }
                break;
            case 4099:
                StartupTask.execute(SessionManager.mContext);
                break;
            case 4100:
                LogWriter.flush(SessionManager.mContext);
                break;
            case 4101: {// 登陆
                UMRTLog.i("MobclickRT", "--->>> PROFILE_SIGNIN");
                try {
                    // Sign-in: the session is refreshed and events synced before the accounts are
                    // compared. A new session is forced only when no account is stored or the
                    // provider or uid differs. The order is: mark changed at ts, start, save the
                    // account, end at ts, then process an app update if the start reported one.
                    sessionManager.refreshSession(SessionManager.mContext);
                    sessionManager.syncEvents();
                    JSONObject profileSignInObj = (JSONObject) msg;
                    if (profileSignInObj != null && profileSignInObj.length() > 0) {
                        // getString and getLong throw when a key is missing, and the catch below
                        // then drops the whole sign-in.
                        String provider = profileSignInObj.getString("provider");
                        String puid = profileSignInObj.getString("uid");
                        long ts = profileSignInObj.getLong("ts");
                        String[] saveAccount = SessionProfileStore.getAccount(SessionManager.mContext);
                        if (saveAccount == null || !provider.equals(saveAccount[0]) || !puid.equals(saveAccount[1])) {
                            // Force generate new session
                            SessionUtils.getInstance().setSessionChanged(ts);
                            String oriSessionId = SessionIdHelper.getInstance().getSessionId(SessionManager.mContext);
                            boolean appVerUpdate = SessionUtils.getInstance().onStartSessionInternal(SessionManager.mContext, ts);
                            SessionProfileStore.saveAccount(SessionManager.mContext, provider, puid);

                            UMRTLog.i("MobclickRT", "--->>> onProfileSignIn: force generate new session: session id = " + oriSessionId);
                            SessionUtils.getInstance().onEndSessionInternal(SessionManager.mContext, ts, true);
                            if (appVerUpdate) {
                                SessionUtils.getInstance().processAppUpdate(SessionManager.mContext);
                            }
                        }
                    }
                } catch (Throwable e) {
                }
            }
            break;
            case 4102: {// 登出
                UMRTLog.i("MobclickRT", "--->>> PROFILE_SIGNOFF");
                try {
                    JSONObject profileSignOffObj = (JSONObject) msg;
                    if (profileSignOffObj != null && profileSignOffObj.length() > 0) {
                        // ts is read first, so a message without it aborts before refresh and sync
                        // run.
                        long ts = profileSignOffObj.getLong("ts");
                        sessionManager.refreshSession(SessionManager.mContext);
                        sessionManager.syncEvents();
                        String[] saveAccount = SessionProfileStore.getAccount(SessionManager.mContext);
                        // Sign-off acts only when a stored account has both a provider and a uid.
                        // Otherwise only the refresh and sync take effect.
                        if (saveAccount != null && !TextUtils.isEmpty(saveAccount[0]) && !TextUtils.isEmpty(saveAccount[1])) {
                            // Force generate new session
                            SessionUtils.getInstance().setSessionChanged(ts);
                            String oriSessionId = SessionIdHelper.getInstance().getSessionId(SessionManager.mContext);
                            UMRTLog.i("MobclickRT", "--->>> onProfileSignIn: force generate new session: session id = " + oriSessionId);
                            boolean appVerUpdate = SessionUtils.getInstance().onStartSessionInternal(SessionManager.mContext, ts);
                            // The account is cleared before the session is cut, so the ending
                            // session is no longer tied to it.
                            SessionProfileStore.clearAccount(SessionManager.mContext);

                            // 截断
                            SessionUtils.getInstance().onEndSessionInternal(SessionManager.mContext, ts, true);

                            if (appVerUpdate) {
                                SessionUtils.getInstance().processAppUpdate(SessionManager.mContext);
                            }
                        }
                    }
                } catch (Throwable e) {
                    if (MLog.DEBUG) {
                        MLog.e(" Excepthon  in  onProfileSignOff", e);
                    }
                }
            }
            break;
            case 4105:
                sessionManager.syncEvents();
                break;
            case 4106:
                SessionManager.storeData(msg);
                break;
            case 4352: {// 即时启动事件
                UMRTLog.i("MobclickRT", "--->>> INSTANT_SESSION_START");
                // 记录该启动信息
                SessionUtils.getInstance().onInstantSessionStart(SessionManager.mContext, msg);
                synchronized (sessionManager.lock) {
                    sessionManager.instantSessionStarted = true;
                }
            }
            break;
            case 4353:
                // 组合即时session数据包
                sessionManager.buildInstantPacket(true);
                break;
            case 4354: {
                // Queued by onConnectionAvailable once a session has started: refresh, sync, then
                // a forced send.
                sessionManager.refreshSession(SessionManager.mContext);
                sessionManager.syncEvents();
                sessionManager.trySend(true);
            }
            break;
            case 8195:
                SessionTracker.getInstance().pageStart(msg);
                break;
            case 8201:
                // Code 8201 ends the page with null, while 8199 and 8200 pass msg through.
                SessionTracker.getInstance().pageEnd(null);
                break;
            case 8199:
            case 8200:
                SessionTracker.getInstance().pageEnd(msg);
                break;
            case 8196:
                SessionTracker.getInstance().dumpData();
                break;
            case 8197:
                SessionTracker.getInstance().forceDump();
                break;
            case 8198: {
                // The session is dumped only while SessionUtils holds a non-empty session id.
                if (!TextUtils.isEmpty(SessionUtils.getInstance().getSessionId())) {
                    SessionManager.dumpSession();
                }
            }
            break;
            case 8202:
                SessionManager.onAppUpdate();
                break;
            // Unknown codes are ignored.
            default:
                break;
        }
    }


}

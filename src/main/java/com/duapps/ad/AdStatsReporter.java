/*
 * Turns ad, offer-wall, download and JS-tag occurrences into small JSON records and hands them to
 * the ToolStatsCore singleton. Every public method first compares ConfigReader.getReportLevel
 * against a fixed minimum from 1 to 4 and returns without reporting when the level is lower. It
 * does this either itself or through one of the private builders reportSimpleBehavior,
 * reportStatusEvent or reportBehaviorKey. Most records go to the "behavior" channel; the JS-tag
 * methods encode an inner record with StringEncoder and send it wrapped to the "jstag" channel,
 * while reportStackEvent uses reportEvents with a caller-given key. A JSON building failure drops
 * that record and never reaches the caller.
 */
package com.duapps.ad;

import android.content.Context;
import android.text.TextUtils;

import com.duapps.ad.stats.ToolStatsCore;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * Has only static members and keeps no state between calls; each call builds its own JSONStringer
 * instances.
 */
public class AdStatsReporter {
    static final String TAG = "AdStatsReporter";

    /**
     * The int state becomes sid and st is fixed to "0", so a call with state 3 sends key "dlhn",
     * sid 3, st "0". Both this level 2 gate and the one inside reportStatusEvent have to pass.
     */
    public static void reportDownloadState(Context context, int state) {
        if (2 > ConfigReader.getReportLevel(context)) {
            return;
        }
        reportStatusEvent(context, "dlhn", Integer.toString(0), state);
    }

    /**
     * Sent at level 3 through reportBehaviorKey under key "ame", with source as sid, code as co
     * and id as tsi.
     */
    public static void reportAdMediaEvent(Context context, int source, int code, long id) {
        reportBehaviorKey(context, source, code, id, "ame");
    }

    /**
     * Goes through reportOfferWallEvent, which passes code -1, so the "owgs" record carries no co
     * field.
     */
    public static void reportOfferWallSession(Context context, int source, long id) {
        reportOfferWallEvent(context, source, "owgs", id);
    }

    /**
     * A positive code is written as co; code 0 or below leaves co out, as reportSimpleBehavior
     * decides.
     */
    public static void reportOfferWallAction(Context context, int source, long id, int code) {
        reportSimpleBehavior(context, source, "owaf", id, code);
    }

    /**
     * Needs level 3. Builds a "jstagcl" record with sid, id, ts and optionally logId; that JSON
     * text is passed through StringEncoder.encode and stored as the "end" value of an outer object
     * keyed "jm", which goes to the "jstag" channel. The other jstag methods follow the same
     * two-step shape.
     */
    public static void reportJsTagClick(Context context, int source, String logId, long id) {
        if (3 > ConfigReader.getReportLevel(context)) {
            return;
        }
        try {
            ToolStatsCore statsCore = ToolStatsCore.getInstance(context);
            JSONStringer jsonStringer = new JSONStringer();
            jsonStringer.object().key("key").value("jstagcl").key("sid").value(source).key("id").value(id).key("ts").value(System.currentTimeMillis());
            // TextUtils.isEmpty is true for null as well as "", so in both cases the logId key is
            // left out entirely.
            if (!TextUtils.isEmpty(logId)) {
                jsonStringer.key("logId").value(logId);
            }
            jsonStringer.endObject();
            String payload = jsonStringer.toString();
            JSONStringer wrapper = new JSONStringer();
            // The inner record travels only as the encoded string under "end", not as a nested
            // JSON object.
            wrapper.object().key("key").value("jm").key("end").value(StringEncoder.encode(payload.toString()));
            wrapper.endObject();
            statsCore.reportEvent("jstag", wrapper.toString(), 1);
        } catch (JSONException e) {
        }
    }

    /**
     * Same shape as reportDownloadGroup but under key "dlhgr": state becomes st and source becomes
     * sid.
     */
    public static void reportDownloadStatusWithState(Context context, String state, int source) {
        if (2 > ConfigReader.getReportLevel(context)) {
            return;
        }
        reportStatusEvent(context, "dlhgr", state, source);
    }

    /**
     * Level 3; the "ent" record holds only key and co, with no sid or timestamp.
     */
    public static void reportEntryClick(Context context, int code) {
        if (3 > ConfigReader.getReportLevel(context)) {
            return;
        }
        try {
            ToolStatsCore.getInstance(context).reportEvent("behavior", (new JSONStringer()).object().key("key").value("ent").key("co").value(code).endObject().toString(), 1);
        } catch (JSONException e) {
        }
    }

    /**
     * Reported as "owas" through reportOfferWallEvent, so no co field is written.
     */
    public static void reportOfferWallView(Context context, int source, long id) {
        reportOfferWallEvent(context, source, "owas", id);
    }

    /**
     * Shared by the session, view and resume events; the -1 code fails reportSimpleBehavior's code
     * > 0 test, so co is never added for these keys.
     */
    private static void reportOfferWallEvent(Context context, int source, String k, long tsi) {
        reportSimpleBehavior(context, source, k, tsi, -1);
    }

    /**
     * No gate of its own; reportStatusEvent applies the level 2 check.
     */
    public static void reportAppManagerEvent(Context context, String state, int source) {
        reportStatusEvent(context, "amgr", state, source);
    }

    /**
     * Level 1. Records "owcu" with itype "offerwall" and passes 0 as the third reportEvent
     * argument, like reportSimpleBehavior and reportOfferWall2Show. The catch takes any Exception,
     * not only JSONException.
     */
    public static void reportOfferWallClick(Context context, int source, long id) {
        if (1 > ConfigReader.getReportLevel(context)) {
            return;
        }
        ToolStatsCore statsCore = ToolStatsCore.getInstance(context);
        try {
            statsCore.reportEvent("behavior", (new JSONStringer()).object().key("key").value("owcu").key("sid").value(source).key("ts").value(System.currentTimeMillis()).key("tsi").value(id).key("itype").value("offerwall").endObject().toString(), 0);
        } catch (Exception e) {
        }
    }

    /**
     * No gate of its own; reportStatusEvent applies the level 2 check for the "olgr" record.
     */
    public static void reportOfflineGroup(Context context, String state, int source) {
        reportStatusEvent(context, "olgr", state, source);
    }

    /**
     * Uses the caller's state as st, whereas reportDownloadNotice sends the same "dln" key with st
     * fixed to "0".
     */
    public static void reportDownloadLn(Context context, String state, int source) {
        reportStatusEvent(context, "dln", state, source);
    }

    /**
     * Same "dln" key as reportDownloadLn, with st "0" and source as sid.
     */
    public static void reportDownloadNotice(Context context, int source) {
        if (2 > ConfigReader.getReportLevel(context)) {
            return;
        }
        reportStatusEvent(context, "dln", Integer.toString(0), source);
    }

    /**
     * Level 1; size is written as co and 0 is passed as the third reportEvent argument.
     */
    public static void reportOfferWall2Show(Context context, int source, int size) {
        if (1 > ConfigReader.getReportLevel(context)) {
            return;
        }

        ToolStatsCore statsCore = ToolStatsCore.getInstance(context);
        try {
            statsCore.reportEvent("behavior", (new JSONStringer()).object().key("key").value("ow2show").key("sid").value(source).key("co").value(size).key("ts").value(System.currentTimeMillis()).endObject().toString(), 0);
        } catch (JSONException e) {
        }
    }

    /**
     * Produces the same sid, co, ts, tsi record that reportBehaviorKey would produce for key
     * "fbe", with its own level 3 gate.
     */
    public static void reportFallbackEvent(Context context, int source, int code, long id) {
        if (3 > ConfigReader.getReportLevel(context)) {
            return;
        }
        try {
            ToolStatsCore statsCore = ToolStatsCore.getInstance(context);
            statsCore.reportEvent("behavior", (new JSONStringer()).object().key("key").value("fbe").key("sid").value(source).key("co").value(code).key("ts").value(System.currentTimeMillis()).key("tsi").value(id).endObject().toString(), 1);
        } catch (JSONException e) {
        }
    }

    /**
     * Level 3 builder behind the "ame", "ole", "dle" and "dlhe" events: key, sid from source, co
     * from code, ts, and tsi from id, sent to "behavior" with 1 as the third argument.
     */
    private static void reportBehaviorKey(Context context, int source, int code, long id, String key) {
        if (3 > ConfigReader.getReportLevel(context)) {
            return;
        }
        try {
            ToolStatsCore statsCore = ToolStatsCore.getInstance(context);
            statsCore.reportEvent("behavior", (new JSONStringer()).object().key("key").value(key).key("sid").value(source).key("co").value(code).key("ts").value(System.currentTimeMillis()).key("tsi").value(id).endObject().toString(), 1);
        } catch (JSONException e) {
        }
    }

    /**
     * Adds co, msg and tsi to the jstag envelope shape; msg is written as given, while logId is
     * still dropped when empty.
     */
    public static void reportJsTagEnd(Context context, int source, int code, long tsi, String logId, long id, String msg) {
        if (3 > ConfigReader.getReportLevel(context)) {
            return;
        }
        try {
            ToolStatsCore statsCore = ToolStatsCore.getInstance(context);
            JSONStringer jsonStringer = new JSONStringer();
            jsonStringer.object().key("key").value("jstage").key("sid").value(source).key("co").value(code).key("id").value(id).key("msg").value(msg).key("tsi").value(tsi).key("ts").value(System.currentTimeMillis());
            if (!TextUtils.isEmpty(logId)) {
                jsonStringer.key("logId").value(logId);
            }
            jsonStringer.endObject();
            String payload = jsonStringer.toString();
            JSONStringer wrapper = new JSONStringer();
            wrapper.object().key("key").value("jm").key("end").value(StringEncoder.encode(payload.toString()));
            wrapper.endObject();
            statsCore.reportEvent("jstag", wrapper.toString(), 1);
        } catch (JSONException e) {
        }
    }

    /**
     * Unlike most level 3 records this one has no sid; only co, ts and tsi.
     */
    public static void reportSourceEvent(Context context, int code, long tsi) {
        if (3 > ConfigReader.getReportLevel(context)) {
            return;
        }
        try {
            ToolStatsCore statsCore = ToolStatsCore.getInstance(context);
            statsCore.reportEvent("behavior", (new JSONStringer()).object().key("key").value("srce").key("co").value(code).key("ts").value(System.currentTimeMillis()).key("tsi").value(tsi).endObject().toString(), 1);
        } catch (JSONException e) {
        }
    }

    /**
     * size lands in co only when positive, so a refresh with size 0 sends no co.
     */
    public static void reportOfferWallRefresh(Context context, int source, long id, int size) {
        reportSimpleBehavior(context, source, "owrf", id, size);
    }

    /**
     * Level 4; code is stored under "type" and errorMsg under "reason".
     */
    public static void reportErrorFallback(Context context, int code, String errorMsg) {
        if (4 > ConfigReader.getReportLevel(context)) {
            return;
        }
        try {
            ToolStatsCore statsCore = ToolStatsCore.getInstance(context);
            statsCore.reportEvent("behavior", (new JSONStringer()).object().key("key").value("efe").key("ts").value(System.currentTimeMillis()).key("reason").value(errorMsg).key("type").value(code).endObject().toString(), 1);
        } catch (JSONException e) {
        }
    }

    /**
     * pkgName passes through StringEncoder.encode before being stored; code is stored as result
     * and size as co.
     */
    public static void reportTaskFailure(Context context, int code, String pkgName, int size) {
        if (3 > ConfigReader.getReportLevel(context)) {
            return;
        }
        try {
            ToolStatsCore statsCore = ToolStatsCore.getInstance(context);
            statsCore.reportEvent("behavior", (new JSONStringer()).object().key("key").value("tfe").key("ts").value(System.currentTimeMillis()).key("result").value(code).key("pkg_name").value(StringEncoder.encode(pkgName)).key("co").value(size).endObject().toString(), 1);
        } catch (JSONException e) {
        }
    }

    /**
     * Same envelope as reportJsTagShow, with inner key "jstagtimeout".
     */
    public static void reportJsTagTimeout(Context context, int source, String logId, long id) {
        if (3 > ConfigReader.getReportLevel(context)) {
            return;
        }
        try {
            ToolStatsCore statsCore = ToolStatsCore.getInstance(context);
            JSONStringer jsonStringer = new JSONStringer();
            jsonStringer.object().key("key").value("jstagtimeout").key("sid").value(source).key("id").value(id).key("ts").value(System.currentTimeMillis());
            if (!TextUtils.isEmpty(logId)) {
                jsonStringer.key("logId").value(logId);
            }
            jsonStringer.endObject();
            String payload = jsonStringer.toString();
            JSONStringer wrapper = new JSONStringer();
            wrapper.object().key("key").value("jm").key("end").value(StringEncoder.encode(payload.toString()));
            wrapper.endObject();
            statsCore.reportEvent("jstag", wrapper.toString(), 1);
        } catch (JSONException e) {
        }
    }

    /**
     * Level 1 builder for the offer-wall events. Fields are key, sid, tsi and ts, then co only for
     * code > 0: code 5 adds "co":5, while code 0 or the -1 from reportOfferWallEvent adds nothing.
     * Sent to "behavior" with 0 as the third argument.
     */
    private static void reportSimpleBehavior(Context context, int source, String eventKey, long tsi, int code) {
        if (1 > ConfigReader.getReportLevel(context)) {
            return;
        }
        ToolStatsCore statsCore = ToolStatsCore.getInstance(context);
        try {
            JSONStringer jsonStringer = new JSONStringer();
            jsonStringer.object().key("key").value(eventKey).key("sid").value(source).key("tsi").value(tsi).key("ts").value(System.currentTimeMillis());
            if (code > 0) {
                jsonStringer.key("co").value(code);
            }
            jsonStringer.endObject();
            statsCore.reportEvent("behavior", jsonStringer.toString(), 0);
        } catch (JSONException e) {
        }
    }

    /**
     * Inner key is "jstagclick", distinct from the "jstagcl" used by reportJsTagClick, and this
     * one also carries msg.
     */
    public static void reportJsTagClickMsg(Context context, int source, String logId, long id, String msg) {
        if (3 > ConfigReader.getReportLevel(context)) {
            return;
        }
        try {
            ToolStatsCore statsCore = ToolStatsCore.getInstance(context);
            JSONStringer jsonStringer = new JSONStringer();
            jsonStringer.object().key("key").value("jstagclick").key("sid").value(source).key("id").value(id).key("msg").value(msg).key("ts").value(System.currentTimeMillis());
            if (!TextUtils.isEmpty(logId)) {
                jsonStringer.key("logId").value(logId);
            }
            jsonStringer.endObject();
            String payload = jsonStringer.toString();
            JSONStringer wrapper = new JSONStringer();
            wrapper.object().key("key").value("jm").key("end").value(StringEncoder.encode(payload.toString()));
            wrapper.endObject();
            statsCore.reportEvent("jstag", wrapper.toString(), 1);
        } catch (JSONException e) {
        }
    }

    /**
     * Level 4; st is stored as given and cancel maps to co -1, otherwise co 1.
     */
    public static void reportTaskDuration(Context context, int st, boolean cancel) {
        if (4 > ConfigReader.getReportLevel(context)) {
            return;
        }
        try {
            ToolStatsCore statsCore = ToolStatsCore.getInstance(context);
            statsCore.reportEvent("behavior", (new JSONStringer()).object().key("key").value("tdme").key("ts").value(System.currentTimeMillis()).key("st").value(st).key("co").value(cancel ? -1L : 1L).endObject().toString(), 1);
        } catch (JSONException e) {
        }
    }

    /**
     * The 3 <= level test wraps the body instead of returning early, with the same effect as the
     * other gates. offerInfo must be non-null once the level passes, since its id and sid are read
     * inside a block that only catches JSONException.
     */
    public static void reportIrc(Context context, OfferInfo offerInfo, int st) {
        if (3 <= ConfigReader.getReportLevel(context)) {
            try {
                ToolStatsCore statsCore = ToolStatsCore.getInstance(context);
                statsCore.reportEvent("behavior", (new JSONStringer()).object().key("key").value("irc").key("id").value(offerInfo.id).key("sid").value(offerInfo.sid).key("co").value(st).endObject().toString(), 1);
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Gated at level 1 but sent with 1 as the third argument. pkgName is encoded, while logId, id
     * and sid are copied from info and ldUrl is written unencoded.
     */
    public static void reportLoadUrlInfo(Context context, DownloadInfo info, String ldUrl) {
        if (1 > ConfigReader.getReportLevel(context)) {
            return;
        }
        try {
            ToolStatsCore statsCore = ToolStatsCore.getInstance(context);
            statsCore.reportEvent("behavior", (new JSONStringer()).object().key("key").value("load_url_info").key("ts").value(System.currentTimeMillis()).key("pkg_name").value(StringEncoder.encode(info.pkgName)).key("logId").value(info.logId).key("id").value(info.id).key("sid").value(info.sid).key("ldUrl").value(ldUrl).endObject().toString(), 1);
        } catch (JSONException e) {
        }
    }

    /**
     * Level 4; like reportLoadUrlInfo but with result_url, redirect_url and info.directGp in place
     * of ldUrl.
     */
    public static void reportGpUrlInfo(Context context, DownloadInfo info, String resultUrl, String redirectUrl) {
        if (4 > ConfigReader.getReportLevel(context)) {
            return;
        }
        try {
            ToolStatsCore statsCore = ToolStatsCore.getInstance(context);
            statsCore.reportEvent("behavior", (new JSONStringer()).object().key("key").value("gp_url_info").key("ts").value(System.currentTimeMillis()).key("pkg_name").value(StringEncoder.encode(info.pkgName)).key("logId").value(info.logId).key("id").value(info.id).key("sid").value(info.sid).key("result_url").value(resultUrl).key("redirect_url").value(redirectUrl).key("directgp").value(info.directGp).endObject().toString(), 1);
        } catch (JSONException e) {
        }
    }

    /**
     * st is 1 when routeOrTrace is true, else 0. pp is read from info.pages.pageCount, so both
     * info and its pages must be non-null when the level passes.
     */
    public static void reportRouteTrace(Context context, DownloadInfo info, boolean routeOrTrace) {
        if (3 > ConfigReader.getReportLevel(context)) {
            return;
        }
        try {
            ToolStatsCore statsCore = ToolStatsCore.getInstance(context);
            statsCore.reportEvent("behavior", (new JSONStringer()).object().key("key").value("rte").key("ts").value(System.currentTimeMillis()).key("pkg_name").value(StringEncoder.encode(info.pkgName)).key("sid").value(info.sid).key("logId").value(info.logId).key("id").value(info.id).key("st").value(routeOrTrace ? 1L : 0L).key("pp").value(info.pages.pageCount).endObject().toString(), 1);
        } catch (JSONException e) {
        }
    }

    /**
     * Builds the same record reportStatusEvent would for key "fbgr", with its own level 2 gate.
     */
    public static void reportFbGroup(Context context, String state, int source) {
        if (2 > ConfigReader.getReportLevel(context)) {
            return;
        }
        try {
            ToolStatsCore statsCore = ToolStatsCore.getInstance(context);
            statsCore.reportEvent("behavior", (new JSONStringer()).object().key("key").value("fbgr").key("sid").value(source).key("st").value(state).key("ts").value(System.currentTimeMillis()).endObject().toString(), 1);
        } catch (JSONException e) {
        }
    }

    /**
     * State "high" selects key "dlhe"; any other value, null included since the literal is the
     * receiver of equals, selects "dle". Both go through reportBehaviorKey at level 3.
     */
    public static void reportDownloadLevel(Context context, String state, int source, int code, long id) {
        reportBehaviorKey(context, source, code, id, "high".equals(state) ? "dlhe" : "dle");
    }

    /**
     * Level 2 builder: key, sid from source, st as the given string, and ts. For example
     * reportOfflineNotice(context, 7) yields key "oln", sid 7, st "0".
     */
    private static void reportStatusEvent(Context context, String key, String state, int source) {
        if (2 > ConfigReader.getReportLevel(context)) {
            return;
        }
        try {
            ToolStatsCore statsCore = ToolStatsCore.getInstance(context);
            statsCore.reportEvent("behavior", (new JSONStringer()).object().key("key").value(key).key("sid").value(source).key("st").value(state).key("ts").value(System.currentTimeMillis()).endObject().toString(), 1);
        } catch (JSONException e) {
        }
    }

    /**
     * Three string fields go through StringEncoder.encode: pkgName as pkg_name, downloadPkgName as
     * dl_pkg and taskIds as tl. cancel maps to co -1, otherwise co 1.
     */
    public static void reportTaskDetail(Context context, String pkgName, boolean cancel, String downloadPkgName, String taskIds) {
        if (3 > ConfigReader.getReportLevel(context)) {
            return;
        }
        try {
            ToolStatsCore statsCore = ToolStatsCore.getInstance(context);
            statsCore.reportEvent("behavior", (new JSONStringer()).object().key("key").value("tdm").key("ts").value(System.currentTimeMillis()).key("pkg_name").value(StringEncoder.encode(pkgName)).key("co").value(cancel ? -1L : 1L).key("dl_pkg").value(StringEncoder.encode(downloadPkgName)).key("tl").value(StringEncoder.encode(taskIds)).endObject().toString(), 1);
        } catch (JSONException e) {
        }
    }

    /**
     * The record holds only its key, "regain_consent" when get is true, otherwise "no_consent".
     */
    public static void reportConsent(Context mContext, boolean get) {
        if (3 > ConfigReader.getReportLevel(mContext)) {
            return;
        }
        try {
            ToolStatsCore statsCore = ToolStatsCore.getInstance(mContext);
            statsCore.reportEvent("behavior", (new JSONStringer()).object().key("key").value(get ? "regain_consent" : "no_consent").endObject().toString(), 1);
        } catch (JSONException e) {}
    }

    /**
     * Level 4. Builds one "re" record and sends it as a one-element array through reportEvents,
     * using the caller's key and logId instead of a fixed channel. Unlike the other methods, a
     * JSONException here has its stack trace printed.
     */
    public static void reportStackEvent(String channel, int code, Context context, int source, long tsi, String logId, String key, String stack) {
        if (4 > ConfigReader.getReportLevel(context)) {
            return;
        }
        try {
            JSONStringer object = new JSONStringer().object().key("key").value("re").key("sid").value(source).key("co").value(code).key("tsi").value(tsi).key("stack").value(stack).key("channel").value(channel).endObject();
            JSONStringer array = new JSONStringer();
            array.array();
            // Re-parsing the text into a JSONObject makes the array hold an object; passing the
            // string would add it as a quoted string value.
            array.value(new JSONObject(object.toString()));
            array.endArray();
            ToolStatsCore.getInstance(context).reportEvents(key, logId, array.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * No gate of its own; reportStatusEvent applies level 2 and st is fixed to "0".
     */
    public static void reportOfflineNotice(Context context, int source) {
        reportStatusEvent(context, "oln", Integer.toString(0), source);
    }

    /**
     * Sent at level 3 through reportBehaviorKey under key "ole".
     */
    public static void reportOfflineEvent(Context context, int source, int code, long id) {
        reportBehaviorKey(context, source, code, id, "ole");
    }

    /**
     * Reported as "owrs" through reportOfferWallEvent, so no co field is written.
     */
    public static void reportOfferWallResume(Context context, int source, long id) {
        reportOfferWallEvent(context, source, "owrs", id);
    }

    /**
     * size lands in co only when positive, as with reportOfferWallRefresh.
     */
    public static void reportOfferWallGf(Context context, int source, long id, int size) {
        reportSimpleBehavior(context, source, "owgf", id, size);
    }

    /**
     * Same envelope as reportJsTagClick, with inner key "jstagshow".
     */
    public static void reportJsTagShow(Context context, int source, String logId, long id) {
        if (3 > ConfigReader.getReportLevel(context)) {
            return;
        }
        try {
            ToolStatsCore statsCore = ToolStatsCore.getInstance(context);
            JSONStringer jsonStringer = new JSONStringer();
            jsonStringer.object().key("key").value("jstagshow").key("sid").value(source).key("id").value(id).key("ts").value(System.currentTimeMillis());
            if (!TextUtils.isEmpty(logId)) {
                jsonStringer.key("logId").value(logId);
            }
            jsonStringer.endObject();
            String payload = jsonStringer.toString();
            JSONStringer wrapper = new JSONStringer();
            wrapper.object().key("key").value("jm").key("end").value(StringEncoder.encode(payload.toString()));
            wrapper.endObject();
            statsCore.reportEvent("jstag", wrapper.toString(), 1);
        } catch (JSONException e) {
        }
    }

    /**
     * Same as reportJsTagShow plus msg, under inner key "jstagshowerr".
     */
    public static void reportJsTagShowError(Context context, int source, String logId, long id, String msg) {
        if (3 > ConfigReader.getReportLevel(context)) {
            return;
        }
        try {
            ToolStatsCore statsCore = ToolStatsCore.getInstance(context);
            JSONStringer jsonStringer = new JSONStringer();
            jsonStringer.object().key("key").value("jstagshowerr").key("sid").value(source).key("id").value(id).key("msg").value(msg).key("ts").value(System.currentTimeMillis());
            if (!TextUtils.isEmpty(logId)) {
                jsonStringer.key("logId").value(logId);
            }
            jsonStringer.endObject();
            String payload = jsonStringer.toString();
            JSONStringer wrapper = new JSONStringer();
            wrapper.object().key("key").value("jm").key("end").value(StringEncoder.encode(payload.toString()));
            wrapper.endObject();
            statsCore.reportEvent("jstag", wrapper.toString(), 1);
        } catch (JSONException e) {
        }
    }

    /**
     * The "dlgr" record carries state as st and source as sid; the level 2 gate is checked here
     * and again in reportStatusEvent.
     */
    public static void reportDownloadGroup(Context context, String state, int source) {
        if (2 > ConfigReader.getReportLevel(context)) {
            return;
        }
        reportStatusEvent(context, "dlgr", state, source);
    }
}

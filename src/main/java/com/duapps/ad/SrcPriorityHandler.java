/*
 * Drives two repeating jobs through Handler messages. Message 5 runs SrcPriorityTask and re-posts
 * itself every six hours. Message 7 calls PriorityManager.tryRequest and re-posts itself at the
 * configured source-priority interval. SrcPriorityTask builds a GET URL from the app's request
 * parameters and all slot ids, then sends it through HttpClient. Its callback decodes the
 * response, passes the top-level settings to applyServerConfig and saves per-slot config through
 * ConfigReader. Each outcome is reported with its status or an internal error code and the elapsed
 * time.
 */
package com.duapps.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Base64;

import com.duapps.ad.base.DuAdNetwork;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashSet;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SrcPriorityHandler extends Handler {
    private static final String logTag = "bq";
    /**
     * Mutable so that setEnvironment can point later requests at another server. Tasks built after
     * the change read the new value.
     */
    private static String baseUrl = DuAdNetwork.server("https://api.example") + "/adunion/slot/getSrcPrio?";
    public Context context;

    public SrcPriorityHandler(Context cxt) {
        context = cxt;
        // The first-launch time is recorded only while the stored value is 0. It uses
        // elapsedRealtime, so it measures time since boot, not wall-clock time.
        if (0 == ConfigReader.getFirstLaunchTime(context)){
            ConfigReader.setFirstLaunchTime(context, SystemClock.elapsedRealtime());
        }
    }

    /**
     * Any environment string other than "prod", "dev" or "test" leaves the current URL unchanged.
     */
    public static void setEnvironment(String environment) {
        if ("prod".equals(environment)) {
            baseUrl = DuAdNetwork.server("https://api.example") + "/adunion/slot/getSrcPrio?";
        } else if ("dev".equals(environment) || "test".equals(environment)) {
            baseUrl = DuAdNetwork.server("http://sandbox.example:8124") + "/adunion/slot/getSrcPrio?";
        }
    }

    @Override
    public void handleMessage(Message msg) {
        long t = 0;
        int what = msg.what;
        // Removing queued copies of message 5 before re-posting keeps only one pending six-hour
        // cycle, even if message 5 was sent several times.
        if (5 == what) {
            removeMessages(5);
            Runnable task = new SrcPriorityTask(context);
            // On the main looper the network task is handed to AsyncExecutor. On any other looper
            // it runs on this handler's own thread.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                AsyncExecutor.getInstance().execute(task);
            } else {
                post(task);
            }
            // 6 * 60 * 60 * 1000 = 21,600,000 ms. The cycle repeats whatever the task's outcome.
            t = 6 * 60 * 60 * 1000L;// 6h
            sendEmptyMessageDelayed(5, t);
        } else if (7 == what) {
            removeMessages(7);
            // A non-positive interval stops the message-7 loop, because no further message is
            // queued.
            t = ConfigReader.getSrcPriorityInterval(context);
            if (t > 0){
                PriorityManager.getInstance(context).tryRequest();
                sendEmptyMessageDelayed(7, t);
            }
        }
        super.handleMessage(msg);
    }

    static final class SrcPriorityTask implements Runnable {
        private Context context;

        public SrcPriorityTask(Context context) {
            this.context = context;
        }

        @Override
        public final void run() {
            // Taken before the request so every report carries the whole round-trip duration.
            final long startTime = SystemClock.elapsedRealtime();
            try {
                String sids = "";
                List<NameValuePair> params = RequestParamsBuilder.buildParams(context, AdConfigManager.getAppKey(context), true);
                HashSet<Integer> sidSet = AdConfigManager.getInstance(context).getSids();
                StringBuilder sidsBuilder = new StringBuilder();
                for (Integer sid : sidSet) {
                    sidsBuilder.append(sid).append(",");
                }
                // Slot ids are joined with commas and the trailing comma is removed. For example,
                // {3, 7} gives "3,7," and then "3,7". An empty set leaves the value empty.
                sids = sidsBuilder.toString();
                if (sids.length() > 1) {
                    sids = sids.substring(0, sids.length() - 1);
                }
                params.add(new BasicNameValuePair("sid", sids));
                params.add(new BasicNameValuePair("res", "1080*460,244*244,170*170,108*108"));
                // URLEncodedUtils percent-encodes names and values, so the commas in sid and the
                // '*' in res are sent encoded.
                String paramStr = URLEncodedUtils.format(params, "UTF-8");
                final URL url = new URL(baseUrl + paramStr);
                new StringBuilder("get src priority url: ").append(url);

                HttpClient.request(url, new HttpClient.HttpCallback() {
                    @Override
                    public final void onSuccess(int code, Object result) {
                        // 接口返回成功
                        HttpClient.HttpResponse resp = (HttpClient.HttpResponse) result;
                        // The request id is stored before the body is checked, so even an empty
                        // response updates it.
                        ConfigReader.setLastRequestId(context, resp.requestId);
                        final JSONObject responseJson = resp.json;
                        // A response without JSON ends here with no stats report.
                        if (null == responseJson){
                            new StringBuilder("getSrc code :").append(code).append(" ,\n responseJson is null!");
                            return;
                        }
                        new StringBuilder("getSrc code :").append(code).append(" ,\n response: ").append(responseJson.toString());

                        try {
                            if (200 == code && null != responseJson) {
                                JSONObject dataJson;
                                // encrpted data
                                try {
                                    // The "datas" value is first treated as an encrypted string.
                                    // If reading or decrypting it fails, it is read as a plain
                                    // JSON object instead. If that also fails, the JSONException
                                    // reaches the outer handler.
                                    String dataStr = CommonUtils.decryptOnlineConfig(responseJson.getString("datas"));
                                    dataJson = new JSONObject(dataStr);
                                } catch (Exception e) {
                                    // not encrpted data
                                    dataJson = responseJson.getJSONObject("datas");
                                    new StringBuilder("strategy decode fail").append(responseJson.toString());
                                }

                                // parse data
                                applyServerConfig(context, dataJson);

                                // A missing "list" throws JSONException after applyServerConfig
                                // has already stored its settings, and the failure is reported as
                                // -101.
                                JSONArray list = dataJson.getJSONArray("list");

                                // 存储
                                for (int i = 0; i < list.length(); i++) {
                                    JSONObject item = list.optJSONObject(i);
                                    if (null != item) {
                                        // Each entry's whole JSON text is saved under its "sid".
                                        // An entry without "sid" is saved under 0.
                                        int sid = item.optInt("sid");
                                        String data = item.toString();
                                        ConfigReader.saveSidConfig(context, sid, data);

                                        // if sid is enabled, save it in file prefs
                                        if (AdConfigManager.getInstance(context).isSlotEnabled(sid)) {
                                            // Enabled slots are also copied to the
                                            // "video_pref_def" preferences. A failure there is
                                            // only logged, so the remaining entries are still
                                            // saved.
                                            try {
                                                context.getSharedPreferences("video_pref_def", 0).edit()
                                                        .putString("key_vsdk_sid_" + sid, data).apply();
                                            } catch (Exception e) {
                                                Logger.error("priority", "error in save priorities:" + e.getMessage(), e);
                                            }
                                        }
                                    }
                                }
                                // A missing "tcppTctp" is stored as 0.
                                int priority = dataJson.optInt("tcppTctp");
                                ConfigReader.setTcppTctp(context, priority);
                                ConfigReader.markConfigUpdated(context);
                            } else if (HttpURLConnection.HTTP_NOT_MODIFIED == code) {
                                // A 304 Not Modified response returns before the stats report, so
                                // it is never reported. Any other code besides 200 falls through
                                // and is reported with its own value.
                                return;
                            }
                            // report request result
                            AdStatsReporter.reportSourceEvent(context, code, SystemClock.elapsedRealtime() - startTime);
                        } catch (JSONException e) {
                            // JSON errors anywhere in parsing or in applyServerConfig are reported
                            // with the internal code -101.
                            AdStatsReporter.reportSourceEvent(context, -101, SystemClock.elapsedRealtime() - startTime);
                        }
                    }

                    @Override
                    public final void onFailure(int code, String result) {
                        // 接口返回失败
                        ConfigReader.markConfigUpdated(context);
                        // On failure the config is still marked updated, and the failure code is
                        // reported together with the elapsed time.
                        AdStatsReporter.reportSourceEvent(context, code, SystemClock.elapsedRealtime() - startTime);
                    }
                }, ConfigReader.getHttpTimeout(context));

            } catch (MalformedURLException e) {
                // A URL that cannot be built is reported as -102, and no request is sent.
                AdStatsReporter.reportSourceEvent(context, -102, SystemClock.elapsedRealtime() - startTime);
            }
            // Runs after the request call on every path, including a malformed URL.
            PriorityManager.getInstance(context).tryRequest();
        }
    }

    /**
     * Copies the server's settings into ConfigReader. Absent keys mostly fall back to the defaults
     * written here, but "logPriority" is required: without it getInt throws JSONException and
     * every setting after it is left unchanged.
     */
    public static void applyServerConfig(Context context, JSONObject dataJson) throws JSONException {
        int sw = -1;
        if (dataJson.has("start_pkg_time")) {
            // The value is in seconds and is stored in milliseconds; 30 becomes 30000. An absent
            // key stores -1.
            sw = dataJson.optInt("start_pkg_time") * 1000;
        }
        ConfigReader.setStartPkgTime(context, sw);
        ConfigReader.setPkgTimeEnabled(context, dataJson.optInt("isPkgT") > 0);
        // The log priority is also mirrored into the shared "video_pref_def" preferences. A write
        // failure there is logged without aborting the remaining settings.
        int pt = dataJson.getInt("logPriority");
        ConfigReader.setLogPriority(context, pt);
        try {
            context.getSharedPreferences("video_pref_def", 0).edit().putInt("key_vsdk_log_pt", pt).apply();
        } catch (Exception e) {
            Logger.error("log priority", "error in save log priority:" + e.getMessage(), e);
        }
        // dInstall and isPT default to enabled when absent. Only values above 0 enable them.
        sw = 1;
        if (dataJson.has("dInstall")) {
            sw = dataJson.optInt("dInstall");
        }
        boolean directInstall = 0 < sw;

        int ptSwitch = 1;
        if (dataJson.has("isPT")) {
            ptSwitch = dataJson.optInt("isPT");
        }
        boolean ptEnabled = 0 < ptSwitch;
        ConfigReader.setDirectInstall(context, directInstall);
        ConfigReader.setPtEnabled(context, ptEnabled);
        // imId
        String imId = dataJson.optString("imId");
        try {
            // The value is Base64-decoded and then decrypted. On any failure the raw server string
            // is stored unchanged.
            byte[] enc = Base64.decode(imId.getBytes(), Base64.DEFAULT);
            imId = new String(CryptoUtils.decrypt("REPLACE_WITH_KEY", "REPLACE_WITH_KEY", enc));
        } catch (Exception e) {
        }
        ConfigReader.setImId(context, imId);
        
        // Tcpp cache time
        long cacheTime = dataJson.optLong("tcppCacheTime", 0);
        // to MS
        if (cacheTime > 0) {
            // Minutes are converted to milliseconds; 5 becomes 300000. Zero or negative values are
            // stored as they are.
            cacheTime *= 60L * 1000L;
        }
        ConfigReader.setTcppCacheTime(context, cacheTime);

        if(dataJson.has("tcppPullTime")) {
            // Only 0 or values of 30 and up are accepted. For example, 10 or -1 leave the previous
            // setting in place.
            int tcppTime = dataJson.getInt("tcppPullTime");
            if(tcppTime == 0){
                ConfigReader.setTcppPullTime(context,tcppTime);
            } else if (tcppTime >= 30){
                ConfigReader.setTcppPullTime(context, tcppTime);
            }
        }

        // Only a positive count replaces the stored value.
        int flushCount = dataJson.optInt("fbct",0);
        if (flushCount > 0) {
            ConfigReader.setFbct(context,flushCount);
        }

        // is allow cache
        boolean allowCache = dataJson.optInt("isAllowC", 1) > 0;
        // is allow as task
        boolean allowAsTask = dataJson.optInt("isAllowT", 1) > 0;
        // is allow search
        boolean allowSearch = dataJson.optInt("isAllowS", 1) > 0;
        // next update interval
        long nextUpdateInterval = dataJson.optLong("nuInterval", 0);
        // Minutes are converted to milliseconds; 30 becomes 1,800,000. An absent or non-positive
        // value gives 4 hours, which is 14,400,000 ms.
        nextUpdateInterval = nextUpdateInterval <= 0 ? 4 * 60 * 60 * 1000 : nextUpdateInterval * 60 * 1000;
        ConfigReader.setAllowCache(context, allowCache);
        ConfigReader.setAllowTask(context, allowAsTask);
        ConfigReader.setAllowSearch(context, allowSearch);
        ConfigReader.setNuInterval(context, nextUpdateInterval);

        // priority browsers
        JSONArray browserArrays = dataJson.optJSONArray("priorityBrowsers");
        // An absent or empty array keeps the previously stored browser list.
        if (null != browserArrays && browserArrays.length() > 0) {
            new StringBuilder("browserArray : ").append(browserArrays.toString());
            ConfigReader.setPriorityBrowsers(context, browserArrays.toString());
        }

        ConfigReader.setPkg(context, dataJson.optString("pk"));
        ConfigReader.setLocation(context, dataJson.optString("location"));
        ConfigReader.setSus(context, dataJson.optInt("isSus", 1) > 0);
        ConfigReader.setExg(context, dataJson.optString("exg"));
        // Only the first four characters are read, each '1' meaning on. "1011" sets flags 1, 3 and
        // 4 and clears flag 2. A string shorter than four characters, or a missing key, turns all
        // four on.
        String tps = dataJson.optString("tps", "1111");
        if (tps.length() < 4){
            tps = "1111";
        }
        ConfigReader.setTpsFlag1(context, '1' == tps.charAt(0));
        ConfigReader.setTpsFlag2(context, '1' == tps.charAt(1));
        ConfigReader.setTpsFlag3(context, '1' == tps.charAt(2));
        ConfigReader.setTpsFlag4(context, '1' == tps.charAt(3));

        JSONObject pInfo = dataJson.optJSONObject("pInfo");
        if (null != pInfo){
            int impLimit = pInfo.optInt("implimit");
            // A negative impression limit is clamped to 0. Without a "pInfo" object, none of these
            // three settings are changed.
            if (impLimit < 0){
                impLimit = 0;
            }
            ConfigReader.setImpLimit(context, impLimit);
            // itwdp is on when the value is above 0, and defaults to on. gp_switch is stored as
            // given and defaults to 1.
            ConfigReader.setItwdp(context, pInfo.optInt("itwdp",1) > 0);
            ConfigReader.setGpSwitch(context, pInfo.optInt("gp_switch",1));
        }
    }

}

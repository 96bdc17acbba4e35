package com.duapps.ad;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's settings, as the config server (getSrcPrio) sets them, kept in preferences.
 */
public final class ConfigReader {
    private static final String PREFS = "du_ad_config";

    private ConfigReader() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, (String) value);
        }
        editor.apply();
    }

    public static long getFirstLaunchTime(Context c) { return prefs(c).getLong("first_launch", 0); }
    public static void setFirstLaunchTime(Context c, long t) { put(c, "first_launch", t); }
    public static void setLastRequestId(Context c, String id) { put(c, "request_id", id); }
    public static void markConfigUpdated(Context c) { put(c, "config_time", System.currentTimeMillis()); }

    /** A slot's config from the server's list, e.g. its channels' order. */
    public static void saveSidConfig(Context c, int sid, String data) { put(c, "sid_" + sid, data); }
    public static String getSidConfig(Context c, int sid) { return prefs(c).getString("sid_" + sid, null); }

    /** Pulls of prioritised offers: tcppPullTime minutes apart, 0 = off. */
    public static void setTcppPullTime(Context c, int minutes) { put(c, "tcpp_pull", minutes); }
    public static long getSrcPriorityInterval(Context c) { return prefs(c).getInt("tcpp_pull", 0) * 60 * 1000L; }
    public static long getLastSrcPriorityTime(Context c) { return prefs(c).getLong("src_prio_time", 0); }
    public static void resetSrcPriorityTime(Context c) { put(c, "src_prio_time", System.currentTimeMillis()); }

    public static void setLogPriority(Context c, int level) { put(c, "log_priority", level); }
    public static int getReportLevel(Context c) { return prefs(c).getInt("log_priority", 0); }
    public static void setPriorityBrowsers(Context c, String json) { put(c, "browsers", json); }
    public static String getBrowserPackagesJson(Context c) { return prefs(c).getString("browsers", null); }
    public static void setPkg(Context c, String pk) { put(c, "pk", pk); }
    public static String getPackageKey(Context c) { return prefs(c).getString("pk", ""); }
    public static void setExg(Context c, String exg) { put(c, "exg", exg); }
    public static String getExgRules(Context c) { return prefs(c).getString("exg", null); }
    public static void setSus(Context c, boolean on) { put(c, "sus", on); }
    public static boolean isEnabled(Context c) { return prefs(c).getBoolean("sus", true); }
    public static void setLocation(Context c, String location) { put(c, "location", location); }
    public static String getLocation(Context c) { return prefs(c).getString("location", null); }

    public static boolean isNetworkEnabled(Context c) { return true; }
    public static int getHttpTimeout(Context c) { return 30000; }

    public static void setTcppTctp(Context c, int v) { put(c, "tcpp_tctp", v); }
    public static void setStartPkgTime(Context c, int v) { put(c, "start_pkg_time", v); }
    public static void setPkgTimeEnabled(Context c, boolean v) { put(c, "pkg_time", v); }
    public static void setDirectInstall(Context c, boolean v) { put(c, "direct_install", v); }
    public static void setPtEnabled(Context c, boolean v) { put(c, "pt", v); }
    public static void setImId(Context c, String v) { put(c, "im_id", v); }
    public static void setTcppCacheTime(Context c, long v) { put(c, "tcpp_cache", v); }
    public static void setFbct(Context c, int v) { put(c, "fbct", v); }
    public static void setAllowCache(Context c, boolean v) { put(c, "allow_cache", v); }
    public static void setAllowTask(Context c, boolean v) { put(c, "allow_task", v); }
    public static void setAllowSearch(Context c, boolean v) { put(c, "allow_search", v); }
    public static void setNuInterval(Context c, long v) { put(c, "nu_interval", v); }
    public static void setTpsFlag1(Context c, boolean v) { put(c, "tps1", v); }
    public static void setTpsFlag2(Context c, boolean v) { put(c, "tps2", v); }
    public static void setTpsFlag3(Context c, boolean v) { put(c, "tps3", v); }
    public static void setTpsFlag4(Context c, boolean v) { put(c, "tps4", v); }
    public static void setImpLimit(Context c, int v) { put(c, "imp_limit", v); }
    public static void setItwdp(Context c, boolean v) { put(c, "itwdp", v); }
    public static void setGpSwitch(Context c, int v) { put(c, "gp_switch", v); }
}

package com.duapps.ad.base;

import android.content.Context;

import com.duapps.ad.AdConfigManager;
import com.duapps.ad.ConfigManager;
import com.duapps.ad.ConfigReader;
import com.duapps.ad.SrcPriorityHandler;

/**
 * The DU ad SDK's entry: starts it with the app key and the slots' (pid) JSON.
 */
public final class DuAdNetwork {
    private static Context context;

    private DuAdNetwork() {
    }

    public static void init(Context ctx, String appId, String pidJson) {
        if (context != null) {
            return;
        }
        context = ctx.getApplicationContext();
        AdConfigManager.setConfig(appId, pidJson);
        ConfigManager.getInstance().init(context, 0);
        SrcPriorityHandler handler = new SrcPriorityHandler(context);
        handler.sendEmptyMessage(5);
        handler.sendEmptyMessage(7);
    }

    /** The country the config server placed this device in. */
    public static String getCountryCode() {
        return context == null ? null : ConfigReader.getLocation(context);
    }

    /** DU's servers: the system property duapps.server points the fixed hosts elsewhere. */
    public static String server(String host) {
        return System.getProperty("duapps.server", host);
    }

    /** The host of an environment ("prod", "dev", "test"), else null. */
    public static String host(String environment) {
        if ("prod".equals(environment)) {
            return server("https://api.example");
        }
        return "dev".equals(environment) || "test".equals(environment) ? server("http://sandbox.example:8124") : null;
    }
}

package com.duapps.ad.stats;

import android.content.Context;

import com.duapps.ad.AdConfigManager;
import com.duapps.ad.AsyncExecutor;
import com.duapps.ad.ConfigReader;
import com.duapps.ad.HttpClient;
import com.duapps.ad.base.DuAdNetwork;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * Uploads the SDK's stats events to DU's stats server.
 */
public final class ToolStatsCore {
    private static final String PATH = "/adunion/stats/report";
    private static String baseUrl = DuAdNetwork.host("prod") + PATH;
    private static ToolStatsCore instance;

    private final Context context;

    private ToolStatsCore(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        getInstance(context);
    }

    public static synchronized ToolStatsCore getInstance(Context context) {
        if (instance == null) {
            instance = new ToolStatsCore(context.getApplicationContext());
        }
        return instance;
    }

    /** Points the uploads at an environment's server ("prod", "dev", "test"). */
    public static void report(String environment) {
        String host = DuAdNetwork.host(environment);
        if (host != null) {
            baseUrl = host + PATH;
        }
    }

    /** One event (a JSON object) of a type ("behavior", "jstag"); priority 1 is urgent. */
    public void reportEvent(String type, String event, int priority) {
        upload(type, null, "[" + event + "]", priority);
    }

    /** Events (a JSON array) under a key, with the request's log id. */
    public void reportEvents(String key, String logId, String events) {
        upload(key, logId, events, 1);
    }

    private void upload(String type, String logId, String events, int priority) {
        final List<NameValuePair> form = new ArrayList<>();
        form.add(new BasicNameValuePair("type", type));
        form.add(new BasicNameValuePair("pr", String.valueOf(priority)));
        form.add(new BasicNameValuePair("ls", AdConfigManager.getAppKey(context)));
        if (logId != null) {
            form.add(new BasicNameValuePair("logId", logId));
        }
        form.add(new BasicNameValuePair("events", events));
        AsyncExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpClient.request(new URL(baseUrl), URLEncodedUtils.format(form, "UTF-8"), new HttpClient.HttpCallback() {
                        @Override
                        public void onSuccess(int code, Object result) {
                        }

                        @Override
                        public void onFailure(int code, String result) {
                        }
                    }, ConfigReader.getHttpTimeout(context));
                } catch (MalformedURLException e) {
                    // not sent
                }
            }
        });
    }
}

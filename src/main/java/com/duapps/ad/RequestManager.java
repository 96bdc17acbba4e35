package com.duapps.ad;

import android.content.Context;

import com.duapps.ad.base.DuAdNetwork;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * Asks DU's offers server for a slot's offers, off the main thread.
 */
public class RequestManager {
    static final String PATH = "/adunion/slot/getDlAd?";
    private static String baseUrl = DuAdNetwork.host("prod") + PATH;
    private static RequestManager instance;

    private final Context context;

    private RequestManager(Context context) {
        this.context = context;
    }

    public static synchronized RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager(context.getApplicationContext());
        }
        return instance;
    }

    /** Points the requests at an environment's server ("prod", "dev", "test"). */
    public static void report(String environment) {
        String host = DuAdNetwork.host(environment);
        if (host != null) {
            baseUrl = host + PATH;
        }
    }

    /** Offers of a slot, for a package or keyword when key is given, page 0 first. */
    public void request(final int sid, final ResponseListener listener, final String key, final int page) {
        AsyncExecutor.submit(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
                List<NameValuePair> params = params(sid, "priority", "pn", page);
                if (key != null) {
                    params.add(new BasicNameValuePair("key", key));
                }
                fetch(params, new HttpClient.HttpCallback() {
                    @Override
                    public void onSuccess(int code, Object result) {
                        HttpClient.HttpResponse response = (HttpClient.HttpResponse) result;
                        if (response.json != null) {
                            listener.onSuccess(code, new PriorityResponse(sid, response.json));
                        } else {
                            listener.onFailure(code, "no offers");
                        }
                    }

                    @Override
                    public void onFailure(int code, String result) {
                        listener.onFailure(code, result);
                    }
                });
            }
        });
    }

    /** Up to count offers of a slot for a channel ("online"). */
    public void loadAds(final int sid, final int count, final String channel, final RequestCallback<PriorityResponse> callback) {
        AsyncExecutor.submit(new Runnable() {
            @Override
            public void run() {
                fetch(params(sid, channel, "ps", count), new HttpClient.HttpCallback() {
                    @Override
                    public void onSuccess(int code, Object result) {
                        HttpClient.HttpResponse response = (HttpClient.HttpResponse) result;
                        if (response.json != null) {
                            callback.onResult(code, new PriorityResponse(sid, response.json));
                        } else {
                            callback.onError(code, "no offers");
                        }
                        callback.onFinish();
                    }

                    @Override
                    public void onFailure(int code, String result) {
                        callback.onError(code, result);
                        callback.onFinish();
                    }
                });
            }
        });
    }

    List<NameValuePair> params(int sid, String channel, String name, int value) {
        List<NameValuePair> params = RequestParamsBuilder.buildParams(context, AdConfigManager.getAppKey(context), false);
        params.add(new BasicNameValuePair("sid", String.valueOf(sid)));
        params.add(new BasicNameValuePair("play", channel));
        params.add(new BasicNameValuePair(name, String.valueOf(value)));
        return params;
    }

    private void fetch(List<NameValuePair> params, HttpClient.HttpCallback callback) {
        fetch(baseUrl, params, callback);
    }

    /** A GET of the address with the parameters, on the calling thread. */
    void fetch(String base, List<NameValuePair> params, HttpClient.HttpCallback callback) {
        try {
            HttpClient.request(new URL(base + URLEncodedUtils.format(params, "UTF-8")), callback,
                    ConfigReader.getHttpTimeout(context));
        } catch (MalformedURLException e) {
            callback.onFailure(-102, e.getMessage());
        }
    }
}

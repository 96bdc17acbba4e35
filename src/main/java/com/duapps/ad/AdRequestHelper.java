package com.duapps.ad;

import android.content.Context;

import com.duapps.ad.base.DuAdNetwork;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Asks DU's list server for a page of a slot's offers, off the main thread.
 */
public final class AdRequestHelper {
    /** DU's offers server; the system property duapps.server points it elsewhere. */
    public static final String defaultEndpoint = DuAdNetwork.host("prod") + RequestManager.PATH;
    private static AdRequestHelper instance;

    private final Context context;

    private AdRequestHelper(Context context) {
        this.context = context;
    }

    public static synchronized AdRequestHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AdRequestHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Page page (from 1) of size offers of slot sid, shown in play ("offerwall"), of the kind prefix + mode
     * ("native_normal"); the listener is started, then gets the server's {@link HttpClient.HttpResponse}.
     */
    public void requestNativeAds(final int sid, final String play, final int page, final String endpoint,
                                 final String prefix, final ResponseListener listener, final String mode, final int size) {
        AsyncExecutor.submit(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
                RequestManager manager = RequestManager.getInstance(context);
                List<NameValuePair> params = manager.params(sid, play, "pn", page);
                params.add(new BasicNameValuePair("ps", String.valueOf(size)));
                params.add(new BasicNameValuePair("res", prefix + mode));
                manager.fetch(endpoint, params, listener);
            }
        });
    }
}

package com.duapps.ad;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Talks to DU's servers on the calling thread and answers through a callback.
 */
public final class HttpClient {

    public interface HttpCallback {
        /** 200 or 304, with an {@link HttpResponse}. */
        void onSuccess(int code, Object result);

        void onFailure(int code, String result);
    }

    public static final class HttpResponse {
        public String requestId;
        /** The body as JSON, null when it is not JSON. */
        public JSONObject json;
    }

    private HttpClient() {
    }

    public static void request(URL url, HttpCallback callback, int timeout) {
        request(url, null, callback, timeout);
    }

    /** A GET, or a POST of the form-encoded body when there is one. */
    public static void request(URL url, String body, HttpCallback callback, int timeout) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_NOT_MODIFIED) {
                callback.onFailure(code, conn.getResponseMessage());
                return;
            }
            HttpResponse response = new HttpResponse();
            response.requestId = conn.getHeaderField("X-Request-Id");
            if (code == HttpURLConnection.HTTP_OK) {
                try {
                    response.json = new JSONObject(read(conn.getInputStream()));
                } catch (JSONException e) {
                    response.json = null;
                }
            }
            callback.onSuccess(code, response);
        } catch (IOException e) {
            callback.onFailure(-1, e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}

package com.duapps.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

/**
 * Follows an offer's click URL through its redirects to its final address, off the main thread, and tells the
 * result handler on the main thread. Each page has the handler's delay to answer; the whole parse has its timeout.
 */
public class PageParser {
    static final int MSG_PARSE = 1000;
    private static final int MSG_TIMEOUT = 1001;
    private static final int MSG_DONE = 1002;
    private static final int MAX_REDIRECTS = 10;

    final ParseHandler handler = new ParseHandler();
    OfferInfo offer;
    private ParseResultListener listener;
    /** Counts the parses started or stopped: the answer of a stopped one is dropped. */
    private int generation;

    public PageParser(Context context) {
    }

    public void setParseResultHandler(ParseResultListener listener) {
        this.listener = listener;
    }

    public void stopLoading() {
        generation++;
        handler.removeMessages(MSG_TIMEOUT);
        handler.removeMessages(MSG_DONE);
    }

    private void parse(final OfferInfo offer) {
        final int run = ++generation;
        handler.sendMessageDelayed(handler.obtainMessage(MSG_TIMEOUT, run, 0, offer), handler.timeout);
        AsyncExecutor.submit(new Runnable() {
            @Override
            public void run() {
                handler.obtainMessage(MSG_DONE, run, 0, new Object[]{offer, follow(offer.url)}).sendToTarget();
            }
        });
    }

    private ParseResult follow(String url) {
        try {
            for (int i = 0; i < MAX_REDIRECTS && !UrlFilter.isFiltered(url); i++) {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setInstanceFollowRedirects(false);
                conn.setConnectTimeout((int) handler.delay);
                conn.setReadTimeout((int) handler.delay);
                int code;
                String location;
                try {
                    code = conn.getResponseCode();
                    location = conn.getHeaderField("Location");
                } finally {
                    conn.disconnect();
                }
                if (code / 100 != 3 || location == null) {
                    return new ParseResult(code == HttpURLConnection.HTTP_OK ? ParseResult.PAGE : ParseResult.FAILED, url);
                }
                url = URI.create(url).resolve(location).toString();
            }
        } catch (IOException | RuntimeException e) {
            return new ParseResult(ParseResult.FAILED, url);
        }
        return new ParseResult(UrlFilter.isFiltered(url) ? ParseResult.STORE : ParseResult.FAILED, url);
    }

    final class ParseHandler extends Handler {
        long timeout;
        long delay;

        ParseHandler() {
            super(Looper.getMainLooper());
        }

        /** The time the whole parse may take, and each page. */
        void setTimeouts(long timeout, long delay) {
            this.timeout = timeout;
            this.delay = delay;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_PARSE) {
                parse((OfferInfo) msg.obj);
                return;
            }
            if (msg.arg1 != generation || listener == null) {
                return;
            }
            stopLoading();
            if (msg.what == MSG_TIMEOUT) {
                OfferInfo timedOut = (OfferInfo) msg.obj;
                listener.onParseFailed(timedOut, new ParseResult(ParseResult.TIMEOUT, timedOut.url));
                return;
            }
            OfferInfo parsed = (OfferInfo) ((Object[]) msg.obj)[0];
            ParseResult result = (ParseResult) ((Object[]) msg.obj)[1];
            if (result.status == ParseResult.STORE) {
                listener.onSaveParseResult(parsed, result);
            } else if (result.status == ParseResult.PAGE) {
                listener.onNotifyParseResult(parsed, result);
            } else {
                listener.onParseFailed(parsed, result);
            }
        }
    }
}

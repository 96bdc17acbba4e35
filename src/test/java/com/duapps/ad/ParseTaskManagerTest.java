package com.duapps.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ParseTaskManagerTest {
    private final ParseTaskManager manager = new ParseTaskManager(RuntimeEnvironment.getApplication());
    private String got;
    private ParseResult result;

    private final ParseResultListener listener = new ParseResultListener() {
        @Override
        public void onParseFailed(OfferInfo offer, ParseResult r) {
            got = "failed " + offer.id;
            result = r;
        }

        @Override
        public void onNotifyParseResult(OfferInfo offer, ParseResult r) {
            got = "page " + offer.id;
            result = r;
        }

        @Override
        public void onSaveParseResult(OfferInfo offer, ParseResult r) {
            got = "store " + offer.id;
            result = r;
        }
    };

    private static OfferInfo offer(int id, String url) throws Exception {
        return new OfferInfo(1, "log", new JSONObject().put("id", id).put("title", "T").put("url", url));
    }

    @Test
    public void anOffersClickUrlIsFollowedToTheStore() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            exchange.getResponseHeaders().add("Location", path.equals("/click") ? "/track?x=1" : "market://details?id=com.app");
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        server.start();
        String click = "http://127.0.0.1:" + server.getAddress().getPort() + "/click";
        assertTrue(manager.enqueue(offer(3, click), click + "&gaid=g", listener));
        for (int i = 0; i < 100 && got == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        server.stop(0);
        assertEquals("store 3", got);
        assertEquals(ParseResult.STORE, result.status);
        assertEquals("market://details?id=com.app", result.url);
        assertFalse(manager.enqueue(offer(4, "https://play.google.com/store/apps/details?id=a"), "u", listener));
    }

    @Test
    public void aParseTimesOutAndAnOfferBeingParsedIsNotTakenTwice() throws Exception {
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            OfferInfo offer = offer(5, "http://127.0.0.1:" + silent.getLocalPort() + "/slow");
            assertTrue(manager.enqueue(offer, offer.url, listener));
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(manager.enqueue(offer, offer.url, listener));

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
            assertNull(got);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals("failed 5", got);
            assertEquals(ParseResult.TIMEOUT, result.status);
            assertTrue(manager.enqueue(offer, offer.url, listener));
        }
    }
}

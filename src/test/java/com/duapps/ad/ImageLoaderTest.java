package com.duapps.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

public class ImageLoaderTest extends DuTestBase {
    /** A 1x1 PNG. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4/58BAAT/Af9jgNErAAAAAElFTkSuQmCC";
    private final Object[] result = new Object[1];

    private ImageView display(String name) throws Exception {
        return display(System.getProperty("duapps.server") + "/img/", name);
    }

    private ImageView display(String base, String name) throws Exception {
        ConfigManager.getInstance().context = app;
        result[0] = null;
        ImageView view = new ImageView(app);
        ImageLoader.getInstance().displayImageWithCallback(base + name, view, new ImageCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                result[0] = bitmap;
            }

            @Override
            public void onFailure() {
                result[0] = "failed";
            }
        });
        for (int i = 0; i < 100 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        return view;
    }

    private int requests(String name) throws Exception {
        return received().split("GET /img/" + name + " ").length - 1;
    }

    @Test
    public void anImageComesFromTheNetworkThenMemoryThenDisk() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Files.write(new File(dir, "a.json").toPath(), Base64.getDecoder().decode(PNG));
        ImageView view = display("a");
        Bitmap fromNetwork = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(fromNetwork, result[0]);
        assertEquals(1, requests("a"));

        assertEquals(fromNetwork, ((BitmapDrawable) display("a").getDrawable()).getBitmap());
        ImageLoader.clearCache();
        assertNotNull(((BitmapDrawable) display("a").getDrawable()).getBitmap());
        assertEquals(1, requests("a"));
    }

    @Test
    public void beforeLollipopAnImageThatArrivesInTwoPartsIsReadWhole() throws Exception {
        byte[] png = Base64.getDecoder().decode(PNG);
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (Socket s = server.accept()) {
                    s.getInputStream().read(new byte[4096]);
                    s.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Length: " + png.length + "\r\n\r\n").getBytes());
                    s.getOutputStream().write(png, 0, 40);
                    Thread.sleep(500);
                    s.getOutputStream().write(png, 40, png.length - 40);
                } catch (Exception e) {
                }
            }).start();
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 19);
            try {
                display("http://127.0.0.1:" + server.getLocalPort() + "/", "two-parts");
            } finally {
                ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
            }
        }
        assertEquals(1, ((Bitmap) result[0]).getWidth());
    }

    @Test
    public void aFailedImageLeavesThePlaceholder() throws Exception {
        ImageView view = display("missing");
        assertEquals("failed", result[0]);
        assertEquals(1, requests("missing"));
        assertNull(((BitmapDrawable) view.getDrawable()).getBitmap());
    }
}

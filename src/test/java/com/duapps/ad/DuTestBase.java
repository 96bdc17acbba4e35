package com.duapps.ad;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;

import com.duapps.server.DuServer;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The DU stand-in server for the SDK's tests, and a fresh SDK for each. */
@RunWith(RobolectricTestRunner.class)
public abstract class DuTestBase {
    /** The advertising id that a Google Play services stand-in gives. */
    static final String GAID = "gaid-1";
    static File dir;
    Application app;

    @Before
    public void startServer() throws Exception {
        if (dir == null) {
            dir = Files.createTempDirectory("du").toFile();
            System.setProperty("duapps.server", DuServer.start(dir, 0).url());
            SrcPriorityHandler.setEnvironment("prod");
            RequestManager.report("prod");
            com.duapps.ad.stats.ToolStatsCore.report("prod");
        }
        for (File f : dir.listFiles()) {
            f.delete();
        }
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE");
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.google.android.gms", "AdIdService"), new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeNoException();
                if (code == 1) {
                    reply.writeString(GAID);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
        });
        for (String name : new String[]{"ConfigManager", "PriorityManager", "ExgUrlManager", "AdConfigManager",
                "RequestManager", "stats.ToolStatsCore", "PageStateManager", "AdFetcher", "CacheManager", "base.DuAdNetwork", "ImageLoader", "AdRequestHelper"}) {
            for (Field f : Class.forName("com.duapps.ad." + name).getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())
                        && (f.getType().getName().equals("com.duapps.ad." + name) || f.getType().getName().equals("android.content.Context"))) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    static void answer(String name, String json) throws Exception {
        Files.write(new File(dir, name + ".json").toPath(), json.replace('\'', '"').getBytes("UTF-8"));
    }

    static String received() throws Exception {
        File log = new File(dir, "received.log");
        return log.isFile() ? new String(Files.readAllBytes(log.toPath()), "UTF-8") : "";
    }

    /** Runs the main looper until the server has received the text. */
    static String await(String text) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (received().contains(text)) {
                return received();
            }
            Thread.sleep(50);
        }
        fail(text + " not received in:\n" + received());
        return null;
    }
}

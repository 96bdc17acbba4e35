package com.dorroro;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Test help: the remote config's values, and the main looper run until what background work posts has landed. */
public final class Remote {
    @SuppressWarnings("unchecked")
    public static Map<String, String> values() throws Exception {
        Field values = FirebaseRemoteConfig.class.getDeclaredField("values");
        values.setAccessible(true);
        return (Map<String, String>) values.get(FirebaseRemoteConfig.getInstance());
    }

    public static void set(String... keysAndValues) throws Exception {
        for (int i = 0; i < keysAndValues.length; i += 2) {
            values().put(keysAndValues[i], keysAndValues[i + 1]);
        }
    }

    /** Runs the main looper (its clock up to 20 s on) until done, or for those 20 s. */
    public static boolean idle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 40 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(10);
        }
        return done.getAsBoolean();
    }
}

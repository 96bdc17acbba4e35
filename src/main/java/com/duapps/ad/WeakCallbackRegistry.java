/*
 * Keeps ad request callbacks keyed by Long id in a synchronized map, holding each callback
 * strongly but its event listener only weakly. register rejects nulls, prunes entries whose
 * listener was collected, and stores the pair while fewer than 50 are held. Pruning repeats every
 * 900000 ms on a static Handler, so the class must first load on a thread with a Looper.
 */
package com.duapps.ad;

import android.annotation.SuppressLint;
import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class WeakCallbackRegistry {
    @SuppressLint("UseSparseArrays")
    private static final Map<Long, RegistryEntry> registry = Collections.synchronizedMap(new HashMap<Long, RegistryEntry>());
    static final CleanupTask cleaner = new CleanupTask();
    private static Handler handler = new Handler();

    static final class CleanupTask implements Runnable {
        private CleanupTask() {
        }

        public final void run() {
            WeakCallbackRegistry.cleanup();
        }
    }

    public static final class RegistryEntry {
        public final AdRequestCallback callback;
        final WeakReference<AdEventListener> listenerRef;

        RegistryEntry(AdRequestCallback callback, AdEventListener listener) {
            this.callback = callback;
            this.listenerRef = new WeakReference<AdEventListener>(listener);
        }
    }

    public static RegistryEntry remove(Long id) {
        Preconditions.checkNotNull(id);
        return registry.remove(id);
    }

    // Drops entries whose listener was collected and reschedules itself while entries remain
    static synchronized void cleanup() {
        synchronized (registry) {
            // Iterating a synchronized map requires holding its lock by hand, or a concurrent put
            // can break the iterator.
            Iterator<Map.Entry<Long, RegistryEntry>> iter = registry.entrySet().iterator();
            while (iter.hasNext()) {
                if (iter.next().getValue().listenerRef.get() == null) {
                    iter.remove();
                }
            }
        }
        if (!registry.isEmpty()) {
            // Removing before posting keeps at most one cleanup pending.
            handler.removeCallbacks(cleaner);
            handler.postDelayed(cleaner, 900000);
        }
    }

    public static void register(Long id, AdEventListener eventListener, AdRequestCallback adRequestCallback) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(eventListener);
        Preconditions.checkNotNull(adRequestCallback);
        cleanup();
        // Pruning runs first, so freed slots count. A full registry drops the new pair without
        // notice, while below the limit put overwrites an existing id.
        if (registry.size() >= 50) {
            return;
        }
        registry.put(id, new RegistryEntry(adRequestCallback, eventListener));
    }
}

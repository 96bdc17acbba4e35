package com.quaravia.ui.guide.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PermissionListenServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Thread worker;
    private Throwable failure;

    /** Starts the service by the command that startPermissionListener sends; it polls on its own thread. */
    private PermissionListenService start(String permission, Class target) {
        shadowOf(app).clearStartedServices(); // the app's own CoreService
        PermissionListenService.startPermissionListener(app, permission, new Intent("next"), target);
        Intent command = shadowOf(app).getNextStartedService();
        PermissionListenService service = Robolectric.buildIntentService(PermissionListenService.class, command).create().get();
        worker = ((Looper) ReflectionHelpers.getField(service, "mServiceLooper")).getThread();
        worker.setUncaughtExceptionHandler((t, e) -> failure = e);
        service.onStartCommand(command, 0, 1);
        return service;
    }

    /** Waits until the service stops itself; hurry cuts its 800 ms sleeps short. */
    private void awaitStop(PermissionListenService service, boolean hurry) throws InterruptedException {
        for (int i = 0; i < 5000 && !shadowOf(service).isStoppedBySelf(); i++) {
            if (hurry) worker.interrupt();
            Thread.sleep(1);
        }
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void pollsUntilGrantedThenStartsNextAndStops() throws Exception {
        PermissionListenService service = start("c_notification_p", null);
        Thread.sleep(1000);
        assertNull(shadowOf(app).peekNextStartedActivity());
        assertFalse(shadowOf(service).isStoppedBySelf());
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", app.getPackageName() + "/.Listener");
        awaitStop(service, false);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("next", next.getAction());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void stopsAtItsLimitWithoutStartingNext() throws Exception {
        awaitStop(start("c_accessibility_p", Application.class), true);
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void refusesAnUnknownPermission() throws Exception {
        PermissionListenService service = start("c_camera_p", null);
        worker.join(5000);
        assertEquals("不支持", failure.getMessage());
        assertNull(shadowOf(app).peekNextStartedActivity());
        assertFalse(shadowOf(service).isStoppedBySelf());
    }
}

package com.dorroro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.quaravia.libs.locker.LockerActivity;
import com.quaravia.libs.locker.LockerPrefs;
import com.quaravia.libs.locker.LockerService;
import com.quaravia.libs.locker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CoreServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startedByTheApp() {
        assertTrue(shadowOf(app).getAllStartedServices().stream()
                .anyMatch(i -> i.getComponent().getClassName().equals(CoreService.class.getName())));
        shadowOf(app).clearStartedServices();
        Robolectric.buildService(CoreService.class).create().startCommand(0, 1);
    }

    private void screenOff() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void screenOffOpensTheLock() {
        LockerPrefs.setFlag(app, "k.l.e", true);
        screenOff();
        Intent command = shadowOf(app).getNextStartedService();
        assertEquals("action_show_lock", command.getAction());
        Robolectric.buildService(LockerService.class, command).create().startCommand(0, 1);
        Intent lock = shadowOf(app).getNextStartedActivity();
        assertEquals(LockerActivity.class.getName(), lock.getComponent().getClassName());
        LockerActivity activity = Robolectric.buildActivity(LockerActivity.class, lock).setup().get();
        assertTrue(((TextView) activity.findViewById(R.id.text_time)).getText().toString().matches("\\d\\d:\\d\\d"));
    }

    @Test
    public void screenOffWithTheLockOffShowsNothing() {
        screenOff();
        assertNull(shadowOf(app).getNextStartedService());
    }
}

package com.dorroro;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import org.robolectric.RuntimeEnvironment;
import com.sunrise.pepapigpuzzle.MainActivity;
import com.umeng.analytics.AnalyticsApiTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalApplicationTest {
    @Test
    public void appStartsAndOpensItsLauncher() {
        AnalyticsApiTest.newApp();
        assertTrue(RuntimeEnvironment.getApplication() instanceof LocalApplication);
        assertSame(LocalApplication.instance, RuntimeEnvironment.getApplication());
        assertNotNull(LocalApplication.appContext);
        Intent launch = LocalApplication.appContext.getPackageManager().getLaunchIntentForPackage(LocalApplication.appContext.getPackageName());
        assertNotNull(launch);
        ActivityController<MainActivity> launcher = Robolectric.buildActivity(MainActivity.class, launch).setup();
        assertTrue(launcher.get() instanceof MainActivity);
        launcher.destroy();
    }
}

package com.quaravia.ui.guide;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.provider.Settings;
import com.quaravia.ui.guide.service.PermissionListenService;
import com.quaravia.ui.guide.ui.PermissionGuideDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver cr = app.getContentResolver();

    /** Opens the settings, starts the listener with next and the permission, and the guide 800 ms later. */
    private void assertGuideOpened(Activity activity, String settings, String permission) {
        assertEquals(settings, shadowOf(activity).getNextStartedActivity().getAction());
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(PermissionListenService.class.getName(), service.getComponent().getClassName());
        assertEquals(permission, service.getStringExtra("extra_permission"));
        assertEquals("next", ((Intent) service.getParcelableExtra(PermissionHelper.EXTRA_PENDING_INTENT)).getAction());
        ShadowLooper.idleMainLooper(799, MILLISECONDS);
        assertNull(shadowOf(activity).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(1, MILLISECONDS);
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionGuideDialog.class.getName(), guide.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NO_ANIMATION, guide.getFlags());
    }

    @Test
    public void showNotifyPermissionGuideOpensSettingsListenerAndGuide() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        shadowOf(app).clearStartedServices(); // the app's own CoreService
        PermissionHelper.showNotifyPermissionGuide(activity, new Intent("next"));
        assertGuideOpened(activity, "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", "c_notification_p");
    }

    @Test
    public void showAccessibilityPermissionGuideOpensSettingsListenerAndGuide() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        shadowOf(app).clearStartedServices(); // the app's own CoreService
        PermissionHelper.showAccessibilityPermissionGuide(activity, new Intent("next"), Activity.class);
        Intent service = shadowOf(app).peekNextStartedService();
        assertGuideOpened(activity, Settings.ACTION_ACCESSIBILITY_SETTINGS, "c_accessibility_p");
        assertSame(Activity.class, service.getSerializableExtra("extra_class"));
    }

    @Test
    public void notificationCenterIsEnabledOnlyWhenThisPackageListens() {
        assertFalse(PermissionHelper.isNotificationCenterEnabled(app));
        Settings.Secure.putString(cr, "enabled_notification_listeners", "other.app/.Listener");
        assertFalse(PermissionHelper.isNotificationCenterEnabled(app));
        Settings.Secure.putString(cr, "enabled_notification_listeners", "other.app/.Listener:" + app.getPackageName() + "/.Listener");
        assertTrue(PermissionHelper.isNotificationCenterEnabled(app));
    }

    @Test
    public void accessibilityIsEnabledOnlyWhenSwitchedOnAndThisServiceListed() {
        Settings.Secure.putString(cr, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, "x/y:" + app.getPackageName() + "/" + Activity.class.getName());
        Settings.Secure.putInt(cr, Settings.Secure.ACCESSIBILITY_ENABLED, 0);
        assertFalse(PermissionHelper.isAccessibilityEnabled(app, Activity.class));
        Settings.Secure.putInt(cr, Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        assertTrue(PermissionHelper.isAccessibilityEnabled(app, Activity.class));
        assertFalse(PermissionHelper.isAccessibilityEnabled(app, Application.class));
    }
}

package com.dorroro.ad.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.TextView;

import com.dorroro.ConfigPrefs;
import com.dorroro.CoreService;
import com.dorroro.Remote;
import com.facebook.ads.NativeAd;
import com.sunrise.pepapigpuzzle.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/** The notification ad: CoreService has it loaded and posted while k.n.ad.eb is on; the notification opens its screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotifyAdTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = app.getSystemService(NotificationManager.class);

    @Before
    public void switchOn() throws Exception {
        ReflectionHelpers.setStaticField(NotifyAdLoader.class, "instance", null);
        Remote.set("fb_notify_ad_id", "notify-ad");
        ConfigPrefs.putBoolean(app, "k.n.ad.eb", true);
    }

    @After
    public void clear() throws Exception {
        Remote.values().clear();
    }

    private static void start(Intent command) {
        Robolectric.buildService(CoreService.class, command).create().startCommand(0, 1);
    }

    /** Waits (up to 5 s) for the notification, which its icon's drawing in the background holds up. */
    private Notification posted() throws Exception {
        for (int i = 0; i < 100 && shadowOf(nm).getNotification(12137) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return shadowOf(nm).getNotification(12137);
    }

    private NotifyAdDialogActivity open(Notification n) {
        return Robolectric.buildActivity(NotifyAdDialogActivity.class, shadowOf(n.contentIntent).getSavedIntent()).setup().get();
    }

    @Test
    public void loadedAdIsPostedWithTheLauncherIconAndAdBadge() throws Exception {
        start(null);
        Notification n = posted();
        assertEquals("Audience Network ad 1 for notify-ad", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Body of notify-ad#1", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Bitmap icon = ((BitmapDrawable) n.getLargeIcon().loadDrawable(app)).getBitmap();
        assertEquals(0xFF9E9E9E, icon.getPixel(icon.getWidth() - 4, 4));
        assertEquals(0xFFE91E63, icon.getPixel(4, icon.getHeight() - 4));
        assertEquals(NotifyAdDialogActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void openingShowsTheAdWhoseClickOrCloseEndsTheScreen() throws Exception {
        start(null);
        Notification n = posted();
        NotifyAdDialogActivity screen = open(n);
        assertNull("the notification is taken down", shadowOf(nm).getNotification(12137));
        assertEquals("Audience Network ad 1 for notify-ad", ((TextView) screen.findViewById(R.id.textview_title)).getText().toString());
        assertEquals("Body of notify-ad#1", ((TextView) screen.findViewById(R.id.textview_summary)).getText().toString());
        screen.findViewById(R.id.button_install).performClick();
        assertTrue("the click's broadcast closes the screen", Remote.idle(screen::isFinishing));
        screen = open(n);
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.imageView_close).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void dismissedNotificationTellsCoreServiceAndIsPostedAgainLater() throws Exception {
        start(null);
        Intent deleted = shadowOf(posted().deleteIntent).getSavedIntent();
        nm.cancelAll();
        assertEquals("action_notify_ad_del", deleted.getAction());
        assertEquals(CoreService.class.getName(), deleted.getComponent().getClassName());
        start(deleted);
        assertFalse(NotifyAdLoader.getInstance().notificationShown);
        start(null);
        assertEquals("Audience Network ad 1 for notify-ad", posted().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void anAdSeenOrPastItsTimeIsReplaced() throws Exception {
        Remote.set("notify_ad_expr", "0.001");
        start(null);
        NativeAd first = NotifyAdLoader.getInstance().getAd();
        open(posted());
        start(null);
        assertTrue(Remote.idle(() -> NotifyAdLoader.getInstance().getAd() != null && NotifyAdLoader.getInstance().getAd() != first));
        NativeAd second = NotifyAdLoader.getInstance().getAd();
        assertTrue(posted() != null);
        ReflectionHelpers.setField(NotifyAdLoader.getInstance(), "loadTime", System.currentTimeMillis() - 3000);
        start(null);
        assertTrue("loaded 3 s ago: not yet expired", NotifyAdLoader.getInstance().getAd() == second);
        ReflectionHelpers.setField(NotifyAdLoader.getInstance(), "loadTime", System.currentTimeMillis() - 4000);
        start(null);
        assertTrue(Remote.idle(() -> NotifyAdLoader.getInstance().getAd() != null && NotifyAdLoader.getInstance().getAd() != second));
    }

    @Test
    public void switchedOffLoadsNothing() throws Exception {
        ConfigPrefs.putBoolean(app, "k.n.ad.eb", false);
        start(null);
        assertFalse(Remote.idle(() -> !shadowOf(nm).getAllNotifications().isEmpty()));
        assertNull(ReflectionHelpers.getStaticField(NotifyAdLoader.class, "instance"));
    }

    @Test
    public void withoutAnAdNothingIsPostedAndTheScreenFinishes() throws Exception {
        Remote.set("fb_notify_ad_id", "");
        start(null);
        assertFalse(Remote.idle(() -> !shadowOf(nm).getAllNotifications().isEmpty()));
        assertTrue(Robolectric.buildActivity(NotifyAdDialogActivity.class).setup().get().isFinishing());
    }
}

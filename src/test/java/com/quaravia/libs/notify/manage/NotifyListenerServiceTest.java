package com.quaravia.libs.notify.manage;

import static com.quaravia.libs.notify.manage.NotifyTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.service.notification.StatusBarNotification;
import com.quaravia.libs.notify.manage.bean.NotifyItem;
import com.quaravia.libs.notify.manage.cache.ImageCallback;
import com.quaravia.libs.notify.manage.cache.ImageLoader;
import com.quaravia.libs.notify.manage.cache.ImageRequest;
import com.quaravia.libs.notify.manage.api.NotifyCollectApi;
import com.quaravia.libs.notify.manage.util.ContextHolder;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotifyListenerServiceTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private NotifyListenerService service;

    @Before
    public void setUp() {
        NotifyTesting.restart();
        service = Robolectric.setupService(NotifyListenerService.class);
    }

    /** Posts a notification of pkg to the listener; true when it is cancelled. */
    private boolean post(String pkg, Notification.Builder builder) {
        String key = shadowOf(service).addActiveNotification(pkg, 7,
                builder.setSmallIcon(android.R.drawable.star_on).setContentTitle("Hello").setContentText("from " + pkg).build());
        StatusBarNotification[] active = service.getActiveNotifications();
        service.onNotificationPosted(active[active.length - 1]);
        return Arrays.stream(service.getActiveNotifications()).noneMatch(sbn -> sbn.getKey().equals(key));
    }

    private boolean post(String pkg) {
        return post(pkg, new Notification.Builder(app));
    }

    @Test
    public void collectsCancelsStoresAndCountsAcrossARestart() throws Exception {
        assertSame(app, ContextHolder.appContext);
        assertEquals(6000, NotifyCollectApi.getAdApi().getCleanDuration());
        AppFilter.enable();
        assertTrue(post("com.other.app", new Notification.Builder(app).setStyle(new Notification.InboxStyle().addLine("one").addLine("two"))));
        NotifyManager manager = NotifyManager.getInstance(app);
        assertEquals(1, manager.pendingItems.size());
        await(() -> "1 notifications kept".equals(NotifyTesting.summary()));
        NotifyTesting.work(3000);

        NotifyTesting.restart();
        NotifyManager restarted = NotifyManager.getInstance(app);
        await(() -> restarted.pendingItems.size() == 1);
        NotifyItem kept = restarted.pendingItems.get(0);
        assertEquals("7 com.other.app Hello from com.other.app one\ntwo 2",
                kept.notificationId + " " + kept.pkg + " " + kept.title + " " + kept.text + " " + kept.textLines + " " + kept.style);
    }

    @Test
    public void leavesNotificationsWhenOffOfAnExcludedAppOrOfThisApp() {
        AppFilter.disable();
        assertFalse(post("com.other.app"));
        AppFilter.enable();
        AppFilter.getInstance(app).setPackageEnabled("com.muted", false);
        assertFalse(post("com.muted"));
        assertFalse(post(app.getPackageName()));
        assertTrue(NotifyManager.getInstance(app).pendingItems.isEmpty());
        assertTrue(post("com.next.app"));
    }

    @Test
    public void keepsAPictureAsBannerAndTheLargeIcon() {
        AppFilter.enable();
        Bitmap icon = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
        post("com.other.app", new Notification.Builder(app).setLargeIcon(icon)
                .setStyle(new Notification.BigPictureStyle().bigPicture(Bitmap.createBitmap(5, 4, Bitmap.Config.ARGB_8888))));
        assertEquals(3, NotifyManager.getInstance(app).pendingItems.get(0).style);
        ImageLoader loader = ImageLoader.getInstance();
        Bitmap[] got = new Bitmap[2];
        loader.loadIcon(7, "com.other.app", null, "com.other.app", callback(got, 0));
        loader.load(loader.bannerCache, new ImageRequest("7com.other.appnull:banner", "com.other.app"), callback(got, 1));
        assertEquals(3, got[0].getWidth());
        assertEquals(4, got[1].getHeight());
        post("com.other.app");
        assertEquals(0, NotifyManager.getInstance(app).pendingItems.get(0).style);
    }

    static ImageCallback<Bitmap> callback(Bitmap[] got, int i) {
        return new ImageCallback<Bitmap>() {
            @Override
            protected void onLoaded(Bitmap data) {
                got[i] = data;
            }
        };
    }
}

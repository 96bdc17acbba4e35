package com.quaravia.libs.notify.manage;

import static com.quaravia.libs.notify.manage.NotifyTesting.await;
import static com.quaravia.libs.notify.manage.NotifyTesting.item;
import static com.quaravia.libs.notify.manage.NotifyTesting.summary;
import static com.quaravia.libs.notify.manage.NotifyTesting.work;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import com.quaravia.libs.notify.manage.bean.NotifyItem;
import com.quaravia.libs.notify.manage.cache.ImageLoader;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotifyManagerTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private NotifyManager manager;

    @Before
    public void setUp() {
        NotifyTesting.restart();
        manager = NotifyManager.getInstance(app);
        AppFilter.enable();
    }

    private void keep(NotifyItem... items) {
        for (NotifyItem item : items) {
            manager.pendingItems.add(item);
            new UpdateItemTask(manager, item, true).call();
        }
    }

    private int stored() {
        return manager.database.loadRecords().size();
    }

    @Test
    public void savesInBatchesOfThreeOrThreeSecondsAfterTheLastAndDeletesSwipedOnes() {
        long now = System.currentTimeMillis();
        keep(item(1, "com.a", now), item(2, "com.a", now));
        work(2999);
        assertEquals(0, stored());
        work(1);
        assertEquals(2, stored());
        keep(item(3, "com.a", now), item(4, "com.a", now), item(5, "com.a", now));
        work(0);
        assertEquals(5, stored());

        ImageLoader.getInstance().put("1com.anull:icon", Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
        new UpdateItemTask(manager, item(1, "com.a", now)).call();
        Bitmap[] got = new Bitmap[1];
        ImageLoader.getInstance().loadIcon(1, "com.a", null, "com.a", NotifyListenerServiceTest.callback(got, 0));
        assertNull(got[0]);
        work(3000);
        assertEquals(4, stored());
    }

    @Test
    public void loadsOnStartNewestFirstForItsListenersAndClearsAllAndTheSummary() throws Exception {
        long now = System.currentTimeMillis();
        keep(item(1, "com.a", now - 5), item(2, "com.b", now), item(3, "com.c", now - 9));
        work(0);
        NotifyTesting.restart();
        NotifyManager restarted = NotifyManager.getInstance(app);
        List<NotifyItem> seen = new ArrayList<>();
        restarted.listeners.put("test", items -> { seen.clear(); seen.addAll(items); });
        await(() -> seen.size() == 3);
        assertEquals("com.b", seen.get(0).pkg);
        assertEquals("com.a", seen.get(1).pkg);
        await(() -> "3 notifications kept".equals(summary()));

        new UpdateItemTask(restarted, item(4, "com.d", now), true).call();
        restarted.clearAll();
        await(() -> seen.isEmpty() && summary() == null && restarted.database.pendingAdds.isEmpty());
        work(3000);
        assertEquals(0, restarted.database.loadRecords().size());
    }

    @Test
    public void summaryCountsTheItemsOpensTheListAndGoesWhenOff() throws Exception {
        keep(item(1, "com.a", 1), item(2, "com.b", 2));
        await(() -> "2 notifications kept".equals(summary()));
        Intent open = shadowOf(NotifyTesting.posted().contentIntent).getSavedIntent();
        assertTrue(open.getComponent().getClassName().endsWith(".ui.NotificationManageActivity"));
        assertEquals("notification", open.getStringExtra("from_where"));

        AppFilter.disable();
        manager.postNotification();
        await(() -> summary() == null);
    }

    @Test
    public void autoCleanDropsRecordsOlderThanTheChosenDaysOnStartAndAfterACollection() throws Exception {
        long day = 24 * 3600 * 1000L;
        long now = System.currentTimeMillis();
        keep(item(1, "com.a", now - 3 * day), item(2, "com.b", now - day));
        work(3000);
        app.getSharedPreferences("notify_collect", 0).edit().putInt("nc_auto_clean_dur", 2).commit();
        NotifyTesting.restart();
        manager = NotifyManager.getInstance(app);
        await(() -> stored() == 1 && manager.pendingItems.size() == 1);
        assertEquals("com.b", manager.pendingItems.get(0).pkg);

        keep(item(4, "com.d", now - 5 * day));
        work(3000);
        NotifyListenerService service = Robolectric.setupService(NotifyListenerService.class);
        shadowOf(service).addActiveNotification("com.c", 3, new Notification.Builder(app).setSmallIcon(android.R.drawable.star_on).build());
        service.onNotificationPosted(service.getActiveNotifications()[0]);
        await(() -> manager.pendingItems.size() == 2 && manager.database.loadRecords().stream().noneMatch(i -> i.pkg.equals("com.d")));
        assertTrue(manager.pendingItems.stream().anyMatch(i -> i.pkg.equals("com.c")));
    }
}

package com.quaravia.libs.notify.manage;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.quaravia.libs.notify.manage.bean.NotifyItem;
import com.quaravia.libs.notify.manage.cache.ImageLoader;
import com.quaravia.libs.notify.manage.util.DeviceUtil;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

public final class NotifyTesting {
    /** Forgets the singletons, as a new process would. */
    public static void restart() {
        ReflectionHelpers.setStaticField(NotifyManager.class, "instance", null);
        ReflectionHelpers.setStaticField(AppFilter.class, "instance", null);
        ReflectionHelpers.setStaticField(ImageLoader.class, "instance", null);
    }

    /** Runs the main looper until done holds. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(2);
        }
        assertTrue(done.getAsBoolean());
    }

    static void work(long ms) {
        shadowOf(DeviceUtil.getWorkerThread().getLooper()).idleFor(Duration.ofMillis(ms));
    }

    static NotifyItem item(long id, String pkg, long time) {
        NotifyItem item = new NotifyItem();
        item.notificationId = id;
        item.pkg = pkg;
        item.timeStamp = time;
        return item;
    }

    static Notification posted() {
        Context app = RuntimeEnvironment.getApplication();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(123132);
    }

    /** The summary notification's count text, or null when none is posted. */
    static String summary() {
        Context app = RuntimeEnvironment.getApplication();
        if (posted() == null) return null;
        View view = posted().contentView.apply(app, new FrameLayout(app));
        return ((TextView) view.findViewById(R.id.tv_message_count)).getText().toString();
    }
}

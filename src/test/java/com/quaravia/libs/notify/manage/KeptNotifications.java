package com.quaravia.libs.notify.manage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPackageManager;

/** Notifications that installed apps post, handed to the app's listener: for the start (-Dnotify.kept) and tests. */
public final class KeptNotifications {
    private static NotifyListenerService service;

    /** -Dnotify.kept=file: access given, cleaner on, a line {@code package|app name|title|text[|inbox|picture]} each. */
    public static void fromProperty(Context app) throws Exception {
        String file = System.getProperty("notify.kept", "");
        if (file.isEmpty()) return;
        grant(app);
        AppFilter.enable();
        int id = 0;
        for (String line : Files.readAllLines(Paths.get(file))) {
            String[] f = line.split("\\|");
            if (f.length >= 4) post(app, ++id, f[0], f[1], f[2], f[3], f.length > 4 ? f[4] : "");
        }
    }

    public static void grant(Context app) {
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotifyListenerService.class).flattenToString());
    }

    public static void post(Context app, int id, String pkg, String label, String title, String text, String style) throws Exception {
        install(app, pkg, label);
        Notification.Builder b = new Notification.Builder(app).setSmallIcon(android.R.drawable.star_on)
                .setContentTitle(title).setContentText(text);
        if (style.equals("inbox")) {
            Notification.InboxStyle inbox = new Notification.InboxStyle();
            for (String l : text.split(";")) inbox.addLine(l);
            b.setStyle(inbox);
        } else if (style.equals("picture")) {
            b.setStyle(new Notification.BigPictureStyle().bigPicture(square(~pkg.hashCode(), 160)));
        }
        if (service == null || service.getApplication() != app) {
            service = Robolectric.setupService(NotifyListenerService.class);
        }
        shadowOf(service).addActiveNotification(new StatusBarNotification(pkg, pkg, id, null, 0, 0, b.build(),
                android.os.Process.myUserHandle(), null, System.currentTimeMillis()));
        service.onNotificationPosted(service.getActiveNotifications()[service.getActiveNotifications().length - 1]);
    }

    public static void install(Context app, String pkg, String label) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.installPackage(info);
        pm.setApplicationIcon(pkg, new BitmapDrawable(app.getResources(), square(pkg.hashCode(), 48)));
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);
    }

    private static Bitmap square(int color, int size) {
        Bitmap b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        b.eraseColor(color | 0xFF000000);
        return b;
    }
}

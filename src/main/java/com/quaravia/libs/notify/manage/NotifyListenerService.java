package com.quaravia.libs.notify.manage;

import android.app.Notification;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Icon;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.quaravia.libs.notify.manage.bean.NotifyItem;
import com.quaravia.libs.notify.manage.cache.ImageLoader;

/**
 * The cleaner's listener: keeps each notification it collects and takes it off the status bar.
 */
public class NotifyListenerService extends NotificationListenerService {

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (!AppFilter.isEnabled() || !sbn.isClearable()
                || AppFilter.getInstance(this).blockedPackages.contains(sbn.getPackageName())) {
            return;
        }
        Notification notification = sbn.getNotification();
        Bundle extras = notification.extras;
        CharSequence[] lines = extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
        Bitmap picture = extras.getParcelable(Notification.EXTRA_PICTURE);

        NotifyItem item = new NotifyItem();
        item.notificationId = sbn.getId();
        item.userId = sbn.getUserId();
        item.groupKey = sbn.getGroupKey();
        item.tag = sbn.getTag();
        item.pkg = sbn.getPackageName();
        item.title = text(extras, Notification.EXTRA_TITLE);
        item.text = text(extras, Notification.EXTRA_TEXT);
        item.subText = text(extras, Notification.EXTRA_SUB_TEXT);
        item.infoText = text(extras, Notification.EXTRA_INFO_TEXT);
        item.textLines = lines != null ? TextUtils.join("\n", lines) : null;
        item.bigTitle = text(extras, Notification.EXTRA_TITLE_BIG);
        item.bigText = text(extras, Notification.EXTRA_BIG_TEXT);
        item.summary = text(extras, Notification.EXTRA_SUMMARY_TEXT);
        item.style = lines != null ? 2 : picture != null ? 3 : 0;
        item.timeStamp = sbn.getPostTime();
        item.contentIntent = notification.contentIntent;

        NotifyManager manager = NotifyManager.getInstance(this);
        manager.pendingItems.remove(item);
        manager.pendingItems.add(item);
        new UpdateItemTask(manager, item, true).call();

        ImageLoader loader = ImageLoader.getInstance();
        String key = item.notificationId + item.pkg + item.tag;
        loader.put(key + ":icon", bitmap(notification.getLargeIcon()));
        loader.bannerCache.put(key + ":banner", picture);

        cancelNotification(sbn.getKey());
        manager.scheduleAutoClean();
    }

    private static String text(Bundle extras, String key) {
        CharSequence text = extras.getCharSequence(key);
        return text != null ? text.toString() : null;
    }

    private Bitmap bitmap(Icon icon) {
        Object drawable = icon != null ? icon.loadDrawable(this) : null;
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }
}

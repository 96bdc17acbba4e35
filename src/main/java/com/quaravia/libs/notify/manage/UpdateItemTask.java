package com.quaravia.libs.notify.manage;

import com.quaravia.libs.notify.manage.bean.NotifyItem;
import com.quaravia.libs.notify.manage.cache.ImageLoader;
import com.quaravia.libs.notify.manage.db.BatchWriter;

import java.util.concurrent.Callable;

public final class UpdateItemTask implements Callable<Object> {
    final NotifyManager manager;
    final NotifyItem item;
    boolean adding;

    public UpdateItemTask(NotifyManager manager, NotifyItem item) {
        this.manager = manager;
        this.item = item;
    }

    /** With adding, queues the item's save instead of its removal. */
    UpdateItemTask(NotifyManager manager, NotifyItem item, boolean adding) {
        this(manager, item);
        this.adding = adding;
    }

    @Override
    public final Object call() {
        boolean flushNow = false;

        BatchWriter writer = manager.database;
        synchronized (writer) {
            writer.pendingAdds.remove(item);
            writer.pendingRemoves.remove(item);
            (adding ? writer.pendingAdds : writer.pendingRemoves).add(item);
            int size = writer.pendingAdds.size() + writer.pendingRemoves.size();
            if (size >= writer.batchSize) {
                flushNow = true;
            }
        }

        if (flushNow) {
            writer.handler.removeMessages(256);
            writer.handler.sendEmptyMessage(256);
        } else {
            writer.handler.removeMessages(256);
            writer.handler.sendEmptyMessageDelayed(256, writer.flushDelayMs);
        }

        ImageLoader loader = ImageLoader.getInstance();
        String iconKey = item.notificationId + item.pkg + item.tag + ":icon";
        String bannerKey = item.notificationId + item.pkg + item.tag + ":banner";
        loader.remove(iconKey);
        loader.bannerCache.remove(bannerKey);
        manager.scheduleListenerNotify(true);
        manager.postNotification();
        return null;
    }
}

package com.quaravia.libs.notify.manage;

import com.quaravia.libs.notify.manage.model.NotifyItem;
import com.quaravia.libs.notify.manage.cache.ImageLoader;
import com.quaravia.libs.notify.manage.db.BatchWriter;

import java.util.concurrent.Callable;

public final class A2Closure implements Callable<Object> {
    final NotifyManager manager;
    final NotifyItem item;

    public A2Closure(NotifyManager manager, NotifyItem item) {
        this.manager = manager;
        this.item = item;
    }

    @Override
    public final Object call() {
        boolean flushNow = false;

        BatchWriter writer = manager.database;
        NotifyItem item = this.item;
        synchronized (writer) {
            writer.pendingRemoves.add(item);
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
        NotifyItem target = item;
        String statusKey = target.key + target.notifyId + target.tag + ":icon";
        String bannerKey = target.key + target.notifyId + target.tag + ":banner";
        loader.remove(statusKey);
        loader.remove(bannerKey);
        manager.scheduleListenerNotify(true);
        manager.postNotification();
        return null;
    }
}

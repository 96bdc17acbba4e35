package com.quaravia.libs.notify.manage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationManagerCompat;
import android.widget.RemoteViews;

import com.quaravia.libs.notify.manage.bean.NotifyItem;
import com.quaravia.libs.notify.manage.cache.ImageLoader;
import com.quaravia.libs.notify.manage.db.RecordStore;
import com.quaravia.libs.notify.manage.util.ContextHolder;
import com.quaravia.libs.notify.manage.util.DeviceUtil;
import com.quaravia.libs.notify.manage.parser.ParserRegistry;
import tasks.TaskRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

@SuppressLint("LongLogTag")
public final class NotifyManager implements Handler.Callback {

    public final List<NotifyItem> pendingItems = Collections.synchronizedList(new ArrayList<NotifyItem>());
    public Map<String, ItemsListener> listeners = Collections.synchronizedMap(new LinkedHashMap<String, ItemsListener>());
    RecordStore database;
    private static NotifyManager instance;

    private NotificationUtils notificationUtils;

    private Handler handler;

    private ParserRegistry parsers = new ParserRegistry();

    private NotifyManager(Context context) {
        database = new RecordStore(context, DeviceUtil.getWorkerThread().getLooper());
        handler = new Handler(this);
        scheduleRefresh(false);
        scheduleAutoClean();
        notificationUtils = new NotificationUtils(context);
    }

    public static synchronized NotifyManager getInstance(Context context) {
        if (instance == null) {
            instance = new NotifyManager(context);
        }
        return instance;
    }

    public final void postNotification() {
        handler.removeMessages(3);
        Message msg = handler.obtainMessage(3, false);
        handler.sendMessageDelayed(msg, 100);
    }

    public final void scheduleRefresh(boolean delay) {
        handler.removeMessages(1);
        if (delay) {
            handler.sendEmptyMessageDelayed(1, 100);
        } else {
            handler.sendEmptyMessage(1);
        }
    }

    public final void scheduleAutoClean() {
        handler.removeMessages(4);
        handler.sendEmptyMessage(4);
    }

    public final void clearAll() {
        pendingItems.clear();
        TaskRunner.execute(new Callable<Object>() {
            @Override
            public final Object call() {
                RecordStore store = database;
                synchronized (store) { // nor write what is still queued
                    store.pendingAdds.clear();
                }
                try {
                    SQLiteDatabase writableDatabase = store.dbHelper.getWritableDatabase();
                    if (writableDatabase != null && writableDatabase.isOpen()) {
                        writableDatabase.execSQL("delete from m_g_t");
                    }
                } catch (Exception e) {
                }
                ImageLoader.getInstance().clear();
                scheduleListenerNotify(true);
                postNotification();
                return null;
            }
        });
    }

    public final void scheduleListenerNotify(boolean delay) {
        handler.removeMessages(2);
        if (delay) {
            handler.sendEmptyMessageDelayed(2, 100);
        } else {
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                TaskRunner.execute(new Callable<Object>() {
                    @Override
                    public final Object call() {
                        List<NotifyItem> oldItems = new ArrayList<>(pendingItems);
                        List<NotifyItem> newItems;
                        synchronized (database) { // with the changes not yet written
                            newItems = database.loadRecords();
                            newItems.removeAll(database.pendingAdds);
                            newItems.addAll(database.pendingAdds);
                            newItems.removeAll(database.pendingRemoves);
                        }
                        synchronized (pendingItems) {
                            pendingItems.clear();
                            pendingItems.addAll(newItems);
                        }
                        if (!pendingItems.equals(oldItems)) {
                            scheduleListenerNotify(false);
                            postNotification();
                        }
                        return null;
                    }
                });
                return false;
            }
            case 2: {
                ArrayList<NotifyItem> curList = new ArrayList<>(pendingItems);
                Collections.sort(curList);

                Iterator<Map.Entry<String, ItemsListener>> it = listeners.entrySet().iterator();
                while (it.hasNext()) {
                    ItemsListener l = it.next().getValue();
                    try {
                        l.onItemsChanged(curList);
                    } catch (Exception e) {
                    }
                }
                return false;
            }
            case 3: {
                ArrayList<NotifyItem> curList = new ArrayList<>(pendingItems);
                boolean ticker = Boolean.parseBoolean(msg.obj.toString());
                Context context = ContextHolder.appContext;
                if (context == null) {
                    return false;
                }
                if (curList.size() == 0) {
                    NotificationUtils.cancelNotification(context);
                    return false;
                }
                AppFilter.getInstance(context);
                if (!AppFilter.isEnabled()) {
                    NotificationUtils.cancelNotification(context);
                    return false;
                }
                RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.nc_notification_box_item);
                remoteViews.setTextViewText(R.id.tv_message_count, context.getResources().getString(R.string.notification_count_tip, curList.size()));
                NotificationUtils.fillIcons(remoteViews, curList);

                if (ticker) {
                    notificationUtils.notification.tickerText
                            = context.getString(R.string.notification_box_filter_ticker, curList.size());
                }

                notificationUtils.notification.contentView = remoteViews;

                try {
                    NotificationManagerCompat.from(context).notify(123132, notificationUtils.notification);
                } catch (Exception ignore) {

                }
                return false;
            }
            case 4: {
                TaskRunner.execute(new Callable<Object>() {
                    @Override
                    public final Object call() {
                        if (!DeviceUtil.supportsJellyBeanMr2()) {
                            return null;
                        }
                        int dur = NotifyPrefs.getInt(ContextHolder.context, "nc_auto_clean_dur");
                        if (dur == 0 || dur == -1) {
                            return null;
                        }
                        long entryExpireTime = System.currentTimeMillis() - dur * 24L * 60 * 60 * 1000;
                        if (database.deleteOlderThan(entryExpireTime)) {
                            scheduleRefresh(true);
                        }
                        return null;
                    }
                });
                return false;
            }
            case 5: {
                if (pendingItems.size() > 0) {
                    for (NotifyItem item : pendingItems) {
                    }
                }

                return false;
            }
        }
        return false;
    }

    public interface ItemsListener {
        void onItemsChanged(List<NotifyItem> items);
    }
}

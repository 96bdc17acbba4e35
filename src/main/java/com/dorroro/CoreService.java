package com.dorroro;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.dorroro.ad.notify.NotifyAdLoader;
import com.quaravia.libs.locker.LockerLauncher;

/**
 * The app's background service: shows the lock screen when the screen turns off, so that it is up when it lights;
 * while the remote switch k.n.ad.eb is on, keeps the notification ad up (on each start and screen-off).
 */
public class CoreService extends Service {
    private final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LockerLauncher.showLock(context);
            updateNotifyAd();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "action_notify_ad_del".equals(intent.getAction())) {
            NotifyAdLoader.getInstance().notificationShown = false;
        } else {
            updateNotifyAd();
        }
        return START_STICKY;
    }

    /** The first call loads the ad (posted once loaded); an expired ad is replaced, one not shown is posted again. */
    private void updateNotifyAd() {
        if (ConfigPrefs.getBoolean(this, "k.n.ad.eb")) {
            NotifyAdLoader loader = NotifyAdLoader.getInstance();
            if (loader.isExpired()) {
                loader.loadAd();
            } else if (!loader.notificationShown && loader.getAd() != null) {
                loader.showNotification();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(screenOffReceiver);
    }
}

/*
 * Carries the lock flow in the background: each start command either opens LockerActivity with the
 * show action or starts it with the unlock action, which makes an open lock page finish. While the
 * service lives, a receiver turns a Home key press into that same unlock. Commands with an action
 * return START_STICKY, so the system may recreate the service after killing it.
 */
package com.quaravia.libs.locker;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.text.TextUtils;

public class LockerService extends Service {
    private LockerLauncher launcher;

    @Override
    public IBinder onBind(Intent i) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        launcher = new LockerLauncher();
        // Registered here and unregistered in onDestroy, so Home presses are watched exactly as
        // long as the service runs.
        registerReceiver(homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(homeKeyReceiver);
    }

    @Override
    public int onStartCommand(Intent i, int flags, int startId) {
        // A restarted sticky service receives a null intent, which falls through to the default
        // handling.
        if (i == null || i.getAction() == null) {
            return super.onStartCommand(i, flags, startId);
        } else {
            final String action = i.getAction();
            if ("action_show_lock".equals(action)){
                final Intent intent = new Intent(this, LockerActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setAction("action_show_lock");
                try{
                    startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }else if ("action_un_lock".equals(action)){
                LockerLauncher.startUnlockActivity(this);
            }
            // Returned for any non-null action, including ones neither branch handles.
            return START_STICKY;
        }
    }

    private BroadcastReceiver homeKeyReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action;
                if ((action = intent.getAction()) != null) {
                    String reason = intent.getStringExtra("reason");
                    // Only system-dialog closes whose "reason" extra is "homekey" trigger the
                    // unlock; other reasons are ignored.
                    if (TextUtils.equals(action, Intent.ACTION_CLOSE_SYSTEM_DIALOGS) && TextUtils.equals(reason, "homekey")) {
                        LockerLauncher.startUnlockActivity(context);
                    }
                }
            }
        }
    };

}

/*
 * Static entry points that send the lock and unlock actions to LockerService, and that start
 * LockerActivity with the unlock action so an open lock page finishes.
 */
package com.quaravia.libs.locker;

import android.content.Context;
import android.content.Intent;

public final class LockerLauncher {
    /**
     * Starts the lock only when the "k.l.e" flag is set (unset reads false); it returns true even
     * if startService threw, so the result reflects the flag, not a shown lock.
     */
    public static boolean showLock(Context context){
        if (LockerPrefs.getFlag(context, "k.l.e")) {
            final Intent intent = new Intent(context, LockerService.class).setAction("action_show_lock");
            try{
                context.startService(intent);
            }catch (Exception e){
                e.printStackTrace();
            }
            return true;
        }else {
            return false;
        }
    }

    public static void unlock(Context context){
        final Intent intent = new Intent(context, LockerService.class).setAction("action_un_lock");
        try{
            context.startService(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    static void startUnlockActivity(Context context){
        Intent intent = new Intent(context, LockerActivity.class);
        // NEW_TASK is needed because callers pass a service or receiver context rather than an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setAction("action_un_lock");
        try {
            context.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}

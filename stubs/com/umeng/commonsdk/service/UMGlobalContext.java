// Stands in for Umeng's common SDK: UMGlobalContext, the app context and the current process (its name, whether it is the main one).
package com.umeng.commonsdk.service;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

public class UMGlobalContext {
    private static final UMGlobalContext INSTANCE = new UMGlobalContext();

    public static UMGlobalContext getInstance() {
        return INSTANCE;
    }

    public static Context getAppContext(Context context) {
        return context == null ? null : context.getApplicationContext();
    }

    public boolean isMainProcess(Context context) {
        return context == null || context.getPackageName().equals(getProcessName(context));
    }

    public String getProcessName(Context context) {
        for (ActivityManager.RunningAppProcessInfo info : ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                return info.processName;
            }
        }
        return null;
    }
}

/*
 * Answers the locker library's callbacks: it runs a dismiss task, logs locker actions as analytics
 * events, and reads the locker style and close rate from remote config, narrowed from long to int.
 */
package com.dorroro.ad.locker;

import android.os.AsyncTask;

import com.quaravia.libs.locker.ads.LockerApi;
import com.dorroro.LocalApplication;
import com.dorroro.RemoteConfig;
import com.tasks.locker.LockerDismissTask;
import com.umeng.analytics.AnalyticsApi;

public class LockerAdCallback implements LockerApi.LockerCallBack {
    @Override
    public final void onLockerDismiss() {
        // Runs on the thread pool executor, so this task does not wait behind other AsyncTasks on
        // the default serial executor.
        new LockerDismissTask(LocalApplication.instance).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public final void onLockerAction(String action) {
        AnalyticsApi.onEvent(LocalApplication.instance, action);
    }

    @Override
    public final int getLockerStyle() {
        return (int) RemoteConfig.getInstance().getLong("locker_style");
    }

    @Override
    public final int getLockerCloseRate() {
        return (int) RemoteConfig.getInstance().getLong("locker_close_rate");
    }
}

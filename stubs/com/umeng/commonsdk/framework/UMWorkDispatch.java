// Stands in for Umeng's common SDK: UMWorkDispatch, runs each event in turn on one background thread through its
// module's workEvent, and tells the registered observers when the network is connected again.
package com.umeng.commonsdk.framework;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UMWorkDispatch {
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();

    public static void sendEvent(Context context, int event, UMLogDataProtocol callback, Object obj) {
        worker.execute(() -> callback.workEvent(obj, event));
    }

    public static void registerConnStateObserver(Context context, final UMSenderStateNotify observer) {
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                if (network != null && network.isConnected()) {
                    observer.onConnectionAvailable();
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}

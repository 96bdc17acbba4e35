package com.duapps.ad.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.duapps.ad.PriorityDatabase;

/**
 * An app was installed: its offer is no longer promoted.
 */
public class PackageAddReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) && intent.getData() != null) {
            new PriorityDatabase(context).remove(intent.getData().getSchemeSpecificPart());
        }
    }
}

package com.quaravia.ui.guide.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.quaravia.ui.guide.PermissionHelper;

/**
 *
 * 权限监听类
 */

public class PermissionListenService extends IntentService {
    private Intent pendingIntent = null;
    private String permission = null;
    private Class targetClass = null; //the monitor class


    public PermissionListenService() {
        super("PermissionListenService");
    }

    public PermissionListenService(String name) {
        super(name);
    }

    /**
     * monitorPermission must be "c_accessibility_p" or "c_notification_p", because the service
     * throws on any other value. targetClass is put into the extras only when it is non-null.
     */
    public static void startPermissionListener(Context context, String monitorPermission, Intent pendingIntent , Class targetClass) {

        Intent service = new Intent(context, PermissionListenService.class);

        service.putExtra(PermissionHelper.EXTRA_PENDING_INTENT, pendingIntent);
        service.putExtra("extra_permission", monitorPermission);

        if(targetClass != null){
            service.putExtra("extra_class",targetClass);
        }

        context.startService(service);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            permission = intent.getStringExtra("extra_permission");
            pendingIntent = intent.getParcelableExtra(PermissionHelper.EXTRA_PENDING_INTENT);
            targetClass = (Class) intent.getSerializableExtra("extra_class");
        }
        new StringBuilder("onHandleIntent: permission to listen:").append(permission);
        if (TextUtils.isEmpty(permission)) {
            return;
        }

        // Polls up to 100 times with 800 ms sleeps, about 80 seconds, then stops without acting.
        // The sleeps run on the IntentService worker thread, not the UI thread.
        for (int i = 0; i < 100; i++) {
            boolean hasPermission = false;

            switch (permission) {
                case "c_accessibility_p":
                    // isAccessibilityEnabled calls getName() on targetClass, so accessibility
                    // monitoring needs a class passed in.
                    hasPermission = PermissionHelper.isAccessibilityEnabled(getBaseContext() ,targetClass );
                    break;
                case "c_notification_p":
                    hasPermission = PermissionHelper.isNotificationCenterEnabled(getBaseContext());
                    break;
                default:
                    throw new RuntimeException("不支持");
            }

            if (hasPermission) {
                new StringBuilder("onHandleIntent: hasPermission ? true ").append(pendingIntent);
                if (pendingIntent != null) {
                    // This is a service context, so startIntent adds NEW_TASK.
                    PermissionHelper.startIntent(getBaseContext(), pendingIntent);
                }
                break;
            }
            new StringBuilder("onHandleIntent: hasPermission ? false ").append(pendingIntent);

            //验证没有通过,休眠一段时间后在进行验证
            try {
                Thread.sleep(800);
            } catch (InterruptedException e) {
            }
        }
    }
}

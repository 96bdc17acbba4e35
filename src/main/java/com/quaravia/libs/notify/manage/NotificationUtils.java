package com.quaravia.libs.notify.manage;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.quaravia.libs.notify.manage.bean.NotifyItem;
import com.quaravia.libs.notify.manage.util.DeviceUtil;
import com.quaravia.libs.notify.manage.ui.NotificationManageActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public final class NotificationUtils {
    private static String TAG = "NF--" + NotificationUtils.class.getSimpleName();

    Notification notification;

    public NotificationUtils(Context context) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.item_app_icon);
        builder.setOngoing(true);
        builder.setAutoCancel(false);

        Intent intent = new Intent(context, NotificationManageActivity.class);
        intent.putExtra("from_where", "notification");
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pi);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setGroup("stable");
        }

        notification = builder.build();
    }

    private static Bitmap scaleIcon(Bitmap bitmap) {
        if (bitmap != null) {
            int size = bitmap.getByteCount() / 1024;
            if (size > 25) {
                try {
                    bitmap = Bitmap.createScaledBitmap(bitmap, 56, 56, true);
                } catch (Exception ex) {
                }
            }
        } else {
            bitmap = null;
        }
        return bitmap;
    }

    public static void cancelNotification(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            nm.cancel(123132);
        } catch (Exception ignore) {

        }
    }

    static void fillIcons(RemoteViews remoteViews, List<NotifyItem> items) {
        if (items.size() == 0) {
            return;
        }

        int totalMemoryMb = (int) (DeviceUtil.getTotalMemoryKb() / 1024);
        int maxIcons;
        if (totalMemoryMb < 2048) {
            if (totalMemoryMb > 1024) {
                maxIcons = 8;
            } else if (totalMemoryMb > 512) {
                maxIcons = 6;
            } else {
                maxIcons = 4;
            }
        } else {
            maxIcons = 10;
        }

        LinkedHashSet<String> uniqueKeys = new LinkedHashSet<>();
        ArrayList<Bitmap> appIcons = new ArrayList<Bitmap>();

        for (NotifyItem item : items) {
            final String packageName = item.pkg;
            try {
                if (uniqueKeys.add(packageName)) {
                    Bitmap bitmap = DeviceUtil.loadAppIcon(packageName);
                    if (bitmap != null) {
                        bitmap = scaleIcon(bitmap);
                        appIcons.add(bitmap);
                    }
                }
                if (appIcons.size() >= maxIcons) {
                    break;
                }

            } catch (Exception e) {
                continue;
            }
        }

        final int[] iconIdPool = new int[]{
                R.id.iv_icon1, R.id.iv_icon2, R.id.iv_icon3,
                R.id.iv_icon4, R.id.iv_icon5, R.id.iv_icon6,
                R.id.iv_icon7, R.id.iv_icon8, R.id.iv_icon9,
                R.id.iv_icon10};

        for (int i = 0; i < iconIdPool.length; i++) {
            int iconId = iconIdPool[i];
            Bitmap icon = null;

            if (appIcons.size() > i) {
                icon = appIcons.get(i);
            }
            remoteViews.setImageViewBitmap(iconId, icon);
        }
    }
}

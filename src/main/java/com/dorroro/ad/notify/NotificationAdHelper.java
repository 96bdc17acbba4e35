/*
 * Posts and cancels the notification that advertises a loaded native ad. showAdNotification takes
 * its text from the ad, builds an open intent for the given activity and a delete intent for
 * CoreService, then loads the launcher icon on a background executor. On the main executor it
 * stamps an ad tag onto a copy of that icon, and buildNotification posts the result. A successful
 * post sets NotifyAdLoader's notificationShown flag; exceptions inside the continuation are
 * swallowed, and then no notification appears.
 */
package com.dorroro.ad.notify;

import tasks.TaskContinuation;
import tasks.TaskRunner;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.facebook.ads.NativeAd;
import com.dorroro.CoreService;
import com.dorroro.LocalApplication;
import com.ui.lib.R;
import com.umeng.analytics.AnalyticsApi;

import java.util.concurrent.Callable;

public final class NotificationAdHelper {
    public static void cancelNotification(Context context) {
        try {
            NotificationManager notificationManager
                    = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // 12137 is the decimal form of 0x2f69, the id that buildNotification posts under, so
            // this removes that same notification; failures are ignored.
            notificationManager.cancel(12137);
        } catch (Exception e) { /**/ }
    }

    static void showAdNotification(final Context context
            , final Object ad, final Class<?> activityClass) {
        // Only a NativeAd can supply the text below, so anything else, including null, posts
        // nothing.
        if (ad == null || !(ad instanceof NativeAd)) {
            return;
        }

        final NativeAd nativeAd = (NativeAd) ad;
        // ads data source
        final String ticker = nativeAd.a.f();
        final String title = nativeAd.a.f();
        final String summary = nativeAd.a.g();

        // create click PendingIntent
        Intent clickIntent = new Intent(context, activityClass);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses a matching pending intent and replaces
        // its extras. Tapping opens activityClass, which NotifyAdLoader passes as
        // NotifyAdDialogActivity.
        final PendingIntent contentIntent = PendingIntent.getActivity(
                context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // create del PendingIntent
        Intent delIntent = new Intent(context, CoreService.class);
        delIntent.setAction("action_notify_ad_del");
        // Swiping the notification away starts CoreService with this action; request code 12 keeps
        // it distinct from the content intent.
        final PendingIntent deleteIntent = PendingIntent.getService(context, 12
                , delIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The launcher drawable is read on the background executor; the continuation then runs on
        // the main executor, where the notification is built.
        TaskRunner.callAsync(new Callable<Bitmap>() {
                    @Override
                    public Bitmap call() {
                        BitmapDrawable drawable = (BitmapDrawable) ContextCompat.getDrawable(
                                LocalApplication.instance, R.mipmap.ic_launcher);
                        return drawable.getBitmap();
                    }
                }, TaskRunner.backgroundExecutor)
                .continueWith(new TaskContinuation<Bitmap, Object>() {
                    @Override
                    public Object then(final TaskRunner<Bitmap> task) {
                        Bitmap icBitmap = task.getResult();
                        try {
                            // Bitmaps decoded from resources are immutable and a Canvas needs a
                            // mutable one, so drawing happens on an ARGB_8888 copy. A null result
                            // throws here and is caught, and nothing is posted.
                            icBitmap = icBitmap.copy(Bitmap.Config.ARGB_8888, true);
                            // create canvas and draw ad tag
                            Canvas canvas = new Canvas(icBitmap);
                            Bitmap adBitmap = ((BitmapDrawable) ContextCompat.getDrawable(
                                    LocalApplication.instance, R.mipmap.ad_tag_round_grey)).getBitmap();

                            if (adBitmap != null) {
                                int w = canvas.getWidth();
                                int h = canvas.getHeight();
                                // The tag fills the top-right third. For a 144x144 icon, left is
                                // 144/3*2 = 96 and bottom is 48, so the tag covers 96..144 by
                                // 0..48. The division runs first, so a 100 px width gives 33*2 =
                                // 66.
                                int left = w / 3 * 2;
                                int right = w;
                                int top = 0;
                                int bottom = h / 3;

                                new StringBuilder("addAdTag: success")
                                        .append(" width:").append(adBitmap.getWidth())
                                        .append(" height:").append(adBitmap.getHeight())
                                        .append("  canvas:w=").append(canvas.getWidth())
                                        .append(",h=").append(canvas.getHeight());
                                // The source rect spans the whole tag bitmap, and the destination
                                // rect scales the tag into that corner.
                                canvas.drawBitmap(adBitmap,
                                        new Rect(0, 0, adBitmap.getWidth(), adBitmap.getHeight()),
                                        new RectF(left, top, right, bottom), new Paint());
                            }

                            if (icBitmap != null) {
                                buildNotification(context, icBitmap, ticker, null
                                        , title, summary, contentIntent, deleteIntent);
                            }
                        } catch (Exception e) { /**/ }
                        return null;
                    }
                }, TaskRunner.mainExecutor);
    }

    /**
     * Each text is set only when it is non-empty; showAdNotification passes subject as null, so
     * the fields based on subject are left unset.
     */
    private static void buildNotification(Context context, Bitmap iconBitmap, String ticker,
                                          String subject, String title, String summary,
                                          PendingIntent contentIntent, PendingIntent deleteIntent) {
        NotificationManager notificationManager
                = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        //style
        NotificationCompat.BigPictureStyle bigStyle = new NotificationCompat.BigPictureStyle();
        if (!TextUtils.isEmpty(subject)) {
            bigStyle.setBigContentTitle(subject);
        }
        if (!TextUtils.isEmpty(subject)) {
            bigStyle.setSummaryText(subject);
        }

        // icon
        if ((Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1)
                && context.getApplicationInfo() != null) {
            builder.setSmallIcon(context.getApplicationInfo().icon);
        } else {
            builder.setSmallIcon(R.mipmap.notify_ads_ic_notify);
        }
        if (iconBitmap != null) {
            builder.setLargeIcon(iconBitmap);
        }

        if (!TextUtils.isEmpty(ticker)) {
            builder.setTicker(ticker);
        }
        if (!TextUtils.isEmpty(subject)) {
            builder.setContentInfo(subject);
        }
        if (!TextUtils.isEmpty(title)) {
            builder.setContentTitle(title);
        }
        if (!TextUtils.isEmpty(summary)) {
            builder.setContentText(summary);
        }

        // Auto-cancel removes the notification when its content intent is tapped.
        builder.setAutoCancel(true);
        if (contentIntent != null) {
            builder.setContentIntent(contentIntent);
        }
        if (deleteIntent != null) {
            builder.setDeleteIntent(deleteIntent);
        }

        // notify notification
        try {
            // notificationShown is set only when notify succeeds, but the show event below is
            // logged even if notify threw.
            notificationManager.notify(0x2f69, builder.build());
            NotifyAdLoader.getInstance().notificationShown = true;
        } catch (Exception e) { /**/ }
        AnalyticsApi.onEvent(LocalApplication.instance, "notice_ad_show");
    }
}

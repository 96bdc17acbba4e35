package com.quaravia.ui.guide;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;

import com.quaravia.ui.guide.service.PermissionListenService;
import com.quaravia.ui.guide.ui.PermissionGuideDialog;

/**
 * Static helpers that open the accessibility or notification-listener settings screen, show a
 * guide screen over it, and start a background listener that launches a follow-up intent once
 * access is granted.
 */
public class PermissionHelper {

    private static final String TAG = "PermissionHelper";

    public static final String EXTRA_PENDING_INTENT = "extra_intent";

    /**
     * Returns true only when accessibility is on globally and the colon-separated enabled-services
     * list holds "package/className", compared ignoring case. A missing global setting counts as
     * off.
     */
    public static boolean isAccessibilityEnabled(Context context, Class classname) {
        String myService = context.getPackageName() + "/" + classname.getName();
        int isOpen = 0;
        try {
            isOpen = Settings.Secure.getInt(context
                    .getApplicationContext().getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException e) {
        }

        TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(
                ':');

        // The enabled-services list is read only when the global flag is exactly 1.
        if (isOpen == 1) {
            String allService = Settings.Secure.getString(context
                    .getApplicationContext().getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);

            new StringBuilder("isAccessibilitySettingsOn: allService=").append(allService).append(" | myService=").append(myService);
            if (allService != null) {
                mStringColonSplitter.setString(allService);
                while (mStringColonSplitter.hasNext()) {
                    if (mStringColonSplitter.next().equalsIgnoreCase(myService)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Matches by package only, so any enabled listener component of this app counts, whatever its
     * class.
     */
    public static boolean isNotificationCenterEnabled(Context context) {
        context = context.getApplicationContext();
        String pkgName = context.getPackageName();
        final String flat = Settings.Secure.getString(context.getContentResolver(),
                "enabled_notification_listeners");
        if (!TextUtils.isEmpty(flat)) {
            final String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                // Entries that cannot be parsed come back null and are skipped.
                final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Returns false when the settings screen cannot be started, and then no listener is started
     * either.
     */
    public static boolean openNotificationPermission(final Context context, Intent nextActionIntent) {
        try {
            Intent intentNotification = new Intent(
                    "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intentNotification.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intentNotification);

            //need to open next page
            if (nextActionIntent != null) {
                // The listener polls in the background and fires nextActionIntent once the user
                // enables access.
                PermissionListenService.startPermissionListener(context, "c_notification_p", nextActionIntent, null);
            }
            return true;
        } catch (Exception e) {
        }

        return false;
    }


    public static boolean openAccessibilityPermission(final Context context, Intent nextActionIntent , Class monitorClass) {
        try {
            Intent intentAccess = new Intent(
                    Settings.ACTION_ACCESSIBILITY_SETTINGS);
            if (!(context instanceof Activity)) {
                intentAccess.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intentAccess);

            //need to open next page
            if (nextActionIntent != null) {
                PermissionListenService.startPermissionListener(context, "c_accessibility_p", nextActionIntent, monitorClass);
            }
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * The guide is shown only if the settings screen opened. The 800 ms delay gives the settings
     * screen time to come up before the guide starts over it. The no-argument Handler needs a
     * Looper on the calling thread.
     */
    public static void showNotifyPermissionGuide(final Context context, final Intent intent) {

        if (!openNotificationPermission(context, intent)) {
            return;
        }
        //show guide view
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                startGuideActivity(context);
            }
        }, 800);
    }

    /**
     * Unlike the notification variant, this shows the guide even when opening the settings screen
     * failed.
     */
    public static void showAccessibilityPermissionGuide(final Context context, final Intent intent , Class monitorClass ) {
        openAccessibilityPermission(context, intent , monitorClass);
        //show guide view
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                startGuideActivity(context);
            }
        }, 800);
    }

    /**
     * Starts the guide without a transition animation. From a non-Activity context it starts in a
     * new task and clears that task. Start failures are swallowed.
     */
    public static void startGuideActivity(final Context context) {
        try {
            Intent intent = new Intent(context,
                    PermissionGuideDialog.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            context.startActivity(intent);
        } catch (Exception ex) {

        }
    }

    /**
     * Returns false for a null intent or a failed start. The NEW_TASK flag is added to the
     * caller's own intent object.
     */
    public static boolean startIntent(Context context, Intent pendingIntent) {
        if (pendingIntent != null) {
            try {
                if (!(context instanceof Activity)) {
                    pendingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(pendingIntent);
                return true;
            } catch (Exception e) {
            }
        }
        return false;
    }
}

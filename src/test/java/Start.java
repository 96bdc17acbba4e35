import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as Android would: the manifest's Application, then the launcher activity (or the one named by
 * -Dactivity) by its intent; runs the main looper for -Dseconds, prints the screen's texts and the notifications
 * posted, and draws the window into target/screen.png. The services that the app starts run as Android runs them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        com.quaravia.libs.notify.manage.KeptNotifications.fromProperty(app); // -Dnotify.kept=<file>
        String name = System.getProperty("activity", "");
        Intent intent = name.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name);
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Android grants the manifest's permissions at install; this host has no Google Play services to bind to.
        Shadows.shadowOf((Application) app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        Shadows.shadowOf((Application) app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        Activity a = Robolectric.buildActivity(cls, intent).setup().get();
        // the main looper runs in step with the clock, so that the answers of background work land
        Map<String, Service> services = new HashMap<>();
        for (long ms = Long.getLong("seconds", 5) * 1000; ms > 0; ms -= 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            runStartedServices((Application) app, services);
            Thread.sleep(100);
        }
        System.out.println("activity: " + cls.getName());
        View root = a.getWindow().getDecorView();
        print(root, "  ");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : Shadows.shadowOf(nm).getAllNotifications()) {
            System.out.println("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + " | " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        Bitmap b = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("target/screen.png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("screen: target/screen.png");
    }

    /** Runs the services that the app started: one instance of each, given each start's intent. */
    private static void runStartedServices(Application app, Map<String, Service> running) throws Exception {
        for (Intent i; (i = Shadows.shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent() == null) continue; // another app's service (Google Play's ad id), not here
            String name = i.getComponent().getClassName();
            if (!running.containsKey(name)) {
                running.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), i).create().get());
            }
            running.get(name).onStartCommand(i, 0, running.size());
        }
    }

    private static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) System.out.println(indent + ((TextView) v).getText());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }
}

package com.quaravia.libs.notify.manage.ui;

import static com.quaravia.libs.notify.manage.NotifyTesting.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import com.quaravia.libs.notify.manage.AppFilter;
import com.quaravia.libs.notify.manage.KeptNotifications;
import com.quaravia.libs.notify.manage.NotifyPrefs;
import com.quaravia.libs.notify.manage.NotifyTesting;
import com.quaravia.libs.notify.manage.R;
import com.quaravia.ui.guide.PermissionHelper;
import com.wx.widget.ListItem;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NotificationSettingActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private NotificationSettingActivity activity;

    @Before
    public void setUp() {
        NotifyTesting.restart();
    }

    private void open() {
        activity = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
    }

    private CompoundButton master() {
        return activity.findViewById(R.id.switch1);
    }

    private View dialog(int id) {
        return ((CommonDialog) ShadowDialog.getLatestDialog()).contentView.findViewById(id);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void listsLauncherAppsButSmsDialerAndItselfEachWithASwitchOnTheFilter() throws Exception {
        for (String pkg : new String[]{"com.Chat", "com.News", "com.sms", "com.dial"}) {
            KeptNotifications.install(app, pkg, pkg.substring(4));
        }
        IntentFilter sms = new IntentFilter(Intent.ACTION_VIEW);
        sms.addDataScheme("smsto");
        IntentFilter dial = new IntentFilter(Intent.ACTION_DIAL);
        dial.addDataType("vnd.android.cursor.item/phone");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName("com.sms", "com.sms.Main"), sms);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName("com.dial", "com.dial.Main"), dial);
        KeptNotifications.grant(app);
        AppFilter.enable();
        AppFilter.getInstance(app).setPackageEnabled("com.News", false);
        open();
        ListView list = activity.findViewById(R.id.apps_listview);
        await(() -> list.getChildCount() == 2);
        ListItem chat = (ListItem) list.getChildAt(0);
        ListItem news = (ListItem) list.getChildAt(1);
        assertEquals("Chat", chat.title.getText().toString());
        assertTrue(chat.getCheckable() instanceof Switch && chat.isChecked() && !news.isChecked());
        Bitmap drawn = Bitmap.createBitmap(chat.getWidth(), chat.getHeight(), Bitmap.Config.ARGB_8888);
        chat.draw(new Canvas(drawn));
        int y = chat.getHeight() - 1;
        assertTrue(drawn.getPixel(((View) chat.title.getParent()).getLeft() + 2, y) != 0 && drawn.getPixel(1, y) == 0);

        chat.performClick();
        assertFalse(chat.isChecked());
        assertTrue(AppFilter.getInstance(app).blockedPackages.contains("com.Chat"));
    }

    @Test
    public void theSwitchAsksBeforeTurningOffTurnsOnAndWithoutAccessGuides() throws Exception {
        open();
        master().performClick();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(master().isChecked());

        KeptNotifications.grant(app);
        AppFilter.enable();
        NotifyPrefs.putLong(app, "nc_enable_start_t", System.currentTimeMillis() - 3 * 86400000L - 1);
        KeptNotifications.post(app, 1, "com.chat", "Chat", "Anna", "Hi", "");
        open();
        assertTrue(master().isChecked());
        master().performClick();
        assertTrue(master().isChecked());
        assertEquals("The cleaner keeps 1 notifications, gathered over 3 days. Turn it off and clear them?",
                ((TextView) dialog(R.id.text_view)).getText().toString());
        dialog(R.id.confirm).performClick();
        assertFalse(AppFilter.isEnabled() || master().isChecked());

        master().performClick();
        assertTrue(AppFilter.isEnabled() && master().isChecked());
    }

    @Test
    public void theScreenOpenedOnceAccessIsGrantedTurnsTheCleanerOn() {
        open();
        shadowOf(app).clearStartedServices();
        master().performClick();
        Intent next = shadowOf(app).getNextStartedService().getParcelableExtra(PermissionHelper.EXTRA_PENDING_INTENT);
        KeptNotifications.grant(app);
        activity = Robolectric.buildActivity(NotificationSettingActivity.class, next).setup().get();
        assertTrue(AppFilter.isEnabled() && master().isChecked());
    }

    @Test
    public void theAutoCleanChoiceMarksTheCurrentOneKeepsTheNew() {
        open();
        activity.findViewById(R.id.clean_layout).performClick();
        assertEquals(View.VISIBLE, dialog(R.id.close_clean_img).getVisibility());
        dialog(R.id.threeDay_clean).performClick();
        assertEquals(7, app.getSharedPreferences("notify_collect", 0).getInt("nc_auto_clean_dur", 0));
        assertEquals("7 days", ((TextView) activity.findViewById(R.id.clean_time)).getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        activity.findViewById(R.id.choose_clean_time).performClick();
        assertEquals(View.VISIBLE, dialog(R.id.sevenDay_clean_img).getVisibility());
    }
}

package com.quaravia.libs.notify.manage.ui;

import static com.quaravia.libs.notify.manage.NotifyTesting.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.quaravia.libs.notify.manage.AppFilter;
import com.quaravia.libs.notify.manage.KeptNotifications;
import com.quaravia.libs.notify.manage.NotifyManager;
import com.quaravia.libs.notify.manage.NotifyTesting;
import com.quaravia.libs.notify.manage.R;
import com.quaravia.libs.notify.manage.adapter.MixedViewHolder;
import com.quaravia.libs.notify.manage.adapter.MultiViewHolder;
import com.quaravia.libs.notify.manage.ads.InterstitialAdWrapper;
import com.quaravia.libs.notify.manage.api.NotifyCollectApi;
import com.quaravia.libs.notify.manage.api.INotifyAdApi;
import com.quaravia.libs.notify.manage.api.NotifyCollectConfig;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NotificationManageActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private static final String ACCESS = "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS";
    private NotificationManageActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        NotifyTesting.restart();
        AppFilter.enable();
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void post(String pkg, String style) throws Exception {
        SystemClock.sleep(1000);
        KeptNotifications.post(app, pkg.length(), pkg, "App " + pkg, "Title " + pkg, "one;two", style);
    }

    private void open() {
        activity = Robolectric.buildActivity(NotificationManageActivity.class).setup().get();
        list = activity.findViewById(R.id.apps_listview);
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private Intent started() {
        Intent i = shadowOf(activity).getNextStartedActivity();
        return i != null ? i : shadowOf(app).getNextStartedActivity();
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void is(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void listsNormalMultiAndMixedRowsWithIconsATapOpensTheAppTheTitleBarTheSettings() throws Exception {
        KeptNotifications.grant(app);
        post("com.ccc", "picture");
        post("com.bb", "inbox");
        post("com.a", "");
        open();
        await(() -> list.getChildCount() == 3 && ((ImageView) list.getChildAt(2).findViewById(R.id.notification_item_large_icon)).getDrawable() != null);
        assertEquals("one;two", text(list.getChildAt(0), R.id.notification_item_description));
        assertTrue(list.getChildViewHolder(list.getChildAt(1)) instanceof MultiViewHolder);
        assertEquals("one\ntwo", text(list.getChildAt(1), R.id.notification_item_smmary));
        assertTrue(list.getChildViewHolder(list.getChildAt(2)) instanceof MixedViewHolder);

        list.getChildAt(0).performClick();
        assertEquals("com.a", started().getComponent().getPackageName());
        view(R.id.right_icon).performClick();
        is(NotificationSettingActivity.class, started());
    }

    @Test
    public void swipingTheLastRowAwayDeletesItAndShowsTheEmptyView() throws Exception {
        post("com.a", "");
        open();
        await(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_MOVE, 250}, {MotionEvent.ACTION_UP, 250}}) {
            row.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], e[1], 20, 0));
        }
        await(() -> NotifyManager.getInstance(app).pendingItems.isEmpty() && view(R.id.notification_emptyview).isShown());
        assertEquals(View.GONE, view(R.id.clean_all_item).getVisibility());
    }

    @Test
    public void cleanAllOnAColdStartCountsDownClearsAllAndWithNoAdShowsTheResult() throws Exception {
        post("com.a", "");
        post("com.bb", "");
        post("com.ccc", "");
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("notify.db.ft").getPath(), null, 0);
        await(() -> DatabaseUtils.queryNumEntries(db, "m_g_t") == 3);
        NotifyTesting.restart();
        open();
        await(() -> list.getChildCount() == 3);
        view(R.id.clean_all_item).performClick();
        assertEquals("3", ReflectionHelpers.getField(view(R.id.loading_anim), "progressTxt"));
        await(() -> NotifyManager.getInstance(app).pendingItems.isEmpty());
        Intent result = started();
        is(NotificationCleanResultActivity.class, result);
        assertEquals(0, list.getAdapter().getItemCount());

        NotificationCleanResultActivity screen = Robolectric.buildActivity(NotificationCleanResultActivity.class, result).setup().get();
        screen.findViewById(R.id.right_icon).performClick();
        is(NotificationSettingActivity.class, shadowOf(screen).getNextStartedActivity());
        screen.findViewById(R.id.back_icon).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backDuringTheCountdownLeavesTheRowsAndOpensNoResult() throws Exception {
        post("com.a", "");
        ActivityController<NotificationManageActivity> screen = Robolectric.buildActivity(NotificationManageActivity.class).setup();
        activity = screen.get();
        await(() -> view(R.id.clean_all_item).isShown());
        view(R.id.clean_all_item).performClick();
        view(R.id.back_icon).performClick();
        screen.pause().stop().destroy();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertNull(started());
        assertEquals(1, NotifyManager.getInstance(app).pendingItems.size());
    }

    @Test
    public void theInterstitialLoadsOnlyWhenTheHostSaysAndShowsBeforeTheResult() throws Exception {
        post("com.a", "");
        open();
        InterstitialAdWrapper ad = ReflectionHelpers.getField(activity, "adHelper");
        assertFalse(ad.interstitial.isLoaded() || ad.loading || ad.showIfLoaded());

        NotifyCollectApi.source.config = new NotifyCollectConfig() {
            public String getFilterPackages() { return null; }
            public INotifyAdApi getAdApi() {
                return new INotifyAdApi() {
                    public boolean isAdEnabled() { return true; }
                    public long getCleanDuration() { return 1000; }
                    public String getAdUnitId() { return "unit-1"; }
                };
            }
        };
        open();
        InterstitialAdWrapper ad2 = ReflectionHelpers.getField(activity, "adHelper");
        await(() -> ad2.interstitial.isLoaded() && list.getChildCount() == 1);
        view(R.id.clean_all_item).performClick();
        await(() -> NotifyManager.getInstance(app).pendingItems.isEmpty());
        assertFalse(ad2.interstitial.isLoaded());
        is(NotificationCleanResultActivity.class, started());
    }

    @Test
    public void theGuideRowAsksForAccessWithoutItElseTurnsTheCleanerOn() {
        AppFilter.disable();
        open();
        View row = view(R.id.notification_open_guide);
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        assertEquals(ACCESS, started().getAction());
        assertFalse(AppFilter.isEnabled());

        KeptNotifications.grant(app);
        row.performClick();
        assertTrue(AppFilter.isEnabled());
        assertEquals(View.GONE, row.getVisibility());
        assertEquals("The notification cleaner is on", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theIntroShowsCardsTurnsTheCleanerOnAsksForAccessOrOpensTheList() {
        AppFilter.disable();
        NotifyCollectionGuideActivity guide = Robolectric.buildActivity(NotifyCollectionGuideActivity.class).setup().get();
        ImageView front = guide.findViewById(R.id.card_four);
        assertTrue(front.getDrawable() instanceof GuideCardDrawable);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(0f, front.getAlpha(), 0);
        guide.findViewById(R.id.button_enable_notify).performClick();
        assertTrue(AppFilter.isEnabled());
        assertEquals(ACCESS, shadowOf(guide).getNextStartedActivity().getAction());

        KeptNotifications.grant(app);
        guide = Robolectric.buildActivity(NotifyCollectionGuideActivity.class).setup().get();
        is(NotificationManageActivity.class, shadowOf(guide).getNextStartedActivity());
    }

    @Test
    public void theIntroWithAccessGivenClosesAsItOpensTheList() {
        KeptNotifications.grant(app);
        assertTrue(Robolectric.buildActivity(NotifyCollectionGuideActivity.class).setup().get().isFinishing());
    }
}

package com.umeng.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Process;

import com.sunrise.pepapigpuzzle.MainActivity;
import com.umeng.analytics.core.KeyValidator;
import com.umeng.analytics.core.SessionManager;
import com.umeng.analytics.core.SessionUtils;
import com.umeng.analytics.core.StartupTask;
import com.umeng.commonsdk.framework.UMLogDataProtocol;
import com.umeng.commonsdk.framework.UMWorkDispatch;
import com.umeng.commonsdk.statistics.internal.PreferenceWrapper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsApiTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Context app;
    private File server;

    /** The SDK keeps the app's context in statics; each test has a new app. */
    public static void newApp() {
        SessionTracker.getInstance().initialized = false;
        SessionTracker.getInstance().appContext = null;
        KeyValidator.appContext = SessionManager.mContext = SessionUtils.appContext = null;
        SessionUtils.sessionId = null;
        ReflectionHelpers.setStaticField(SessionEventHandler.class, "appContext", null);
    }

    @Before
    public void setUp() throws Exception {
        newApp();
        app = RuntimeEnvironment.getApplication();
        server = tmp.newFile();
        System.setProperty("umeng.report.file", server.getPath());
    }

    /** Waits until the work thread has run what was sent before. */
    private static void drain() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        UMWorkDispatch.sendEvent(null, 0, new UMLogDataProtocol() {
            public void removeCacheData(Object msg) {
            }

            public JSONObject setupReportData(long time) {
                return null;
            }

            public void workEvent(Object msg, int event) {
                done.countDown();
            }
        }, null);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    /** The items of one list over all reports the server received. */
    private List<JSONObject> received(String list) throws Exception {
        drain();
        List<JSONObject> items = new ArrayList<>();
        for (String line : Files.readAllLines(server.toPath())) {
            JSONObject report = new JSONObject(line);
            assertEquals("local-umeng-appkey", report.getJSONObject("header").getString("appkey"));
            JSONArray got = report.getJSONObject("body").optJSONArray(list);
            for (int i = 0; got != null && i < got.length(); i++) {
                items.add(got.getJSONObject(i));
            }
        }
        return items;
    }

    private List<String> ids(List<JSONObject> items, String key) {
        List<String> ids = new ArrayList<>();
        for (JSONObject item : items) {
            ids.add(item.optString(key));
        }
        return ids;
    }

    @Test
    public void anEventOfTheAppArrivesWithItsIdAndSession() throws Exception {
        PreferenceWrapper.getDefault(app).edit().putString("first_event_flags", "{\"sp_lightscreen_spshow\":false}").commit();
        AnalyticsApi.onEvent(app, "sp_lightscreen_spshow");
        AnalyticsApi.onEvent(app, "sp_lightscreen_spshow");
        List<JSONObject> events = received("ekv");
        assertEquals(2, events.size());
        JSONObject event = events.get(0);
        assertEquals("sp_lightscreen_spshow", event.getString("id"));
        assertEquals(2049, event.getInt("__t"));
        assertEquals(app.getPackageName(), event.getString("pn"));
        assertEquals(PreferenceWrapper.getDefault(app).getString("session_id", null), event.getString("__i"));
        assertEquals(32, event.getString("__i").length());
        assertEquals(event.getString("__i"), events.get(1).getString("__i"));
        assertEquals(1, event.getInt("$st_fl"));
        assertTrue(!events.get(1).has("$st_fl"));
    }

    @Test
    public void listedInvalidAndReservedIdsAreRefused() throws Exception {
        PreferenceWrapper.getDefault(app).edit().putString("ekv_bl", "blocked,other").commit();
        for (String id : new String[]{"blocked", "", "bad id", "ts", "__i", "ok"}) {
            AnalyticsApi.onEvent(app, id);
        }
        PreferenceWrapper.getDefault(app).edit().putString("ekv_wl", "listed").commit();
        AnalyticsApi.onEvent(app, "other");
        AnalyticsApi.onEvent(app, "unlisted");
        AnalyticsApi.onEvent(app, "listed");
        assertEquals(Arrays.asList("ok", "listed"), ids(received("ekv"), "id"));
    }

    @Test
    public void aSubProcessWritesItsEventsToItsOwnFile() throws Exception {
        ActivityManager.RunningAppProcessInfo locker = new ActivityManager.RunningAppProcessInfo(app.getPackageName() + ":locker", Process.myPid(), null);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(locker));
        AnalyticsApi.onEvent(app, "sp_lightscreen_spshow");
        assertEquals(0, received("ekv").size());
        JSONObject event = new JSONObject(Files.readAllLines(new File(app.getFilesDir(), "um_sub_locker").toPath()).get(0));
        assertEquals("sp_lightscreen_spshow", event.getString("id"));
        assertEquals(app.getPackageName() + ":locker", event.getString("pn"));
        assertTrue(event.getString("__i").matches("SUB\\d+0*") && event.getString("__i").length() == 32);
    }

    @Test
    public void resumeAndPauseStartEndAndResumeSessions() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        AnalyticsApi.onResume(activity);
        AnalyticsApi.onEvent(activity, "notice_ad_show");
        AnalyticsApi.onPause(activity);
        AnalyticsApi.onResume(activity); // within the interval: the session goes on
        AnalyticsApi.onPause(activity);
        drain();
        AnalyticsConfig.sessionTimeout = -1;
        AnalyticsApi.onResume(activity); // later: a new session
        AnalyticsApi.onEvent(activity, "notice_ad_cl");
        AnalyticsConfig.sessionTimeout = 30000;
        List<JSONObject> events = received("ekv"), sessions = received("sessions");
        String first = events.get(0).getString("__i");
        assertNotEquals(first, events.get(1).getString("__i"));
        assertEquals(Arrays.asList(first, first, first, first), ids(sessions, "id"));
        JSONObject ended = sessions.get(1);
        assertEquals(ended.getLong("end_time") - ended.getLong("start_time"), ended.getLong("duration"));
        assertEquals(activity.getClass().getName(), sessions.get(0).getJSONArray("pages").getJSONObject(0).getString("page_name"));
    }

    @Test
    public void theLauncherReportsItsSession() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup().pause().destroy();
        assertEquals(MainActivity.class.getName(), received("sessions").get(0).getJSONArray("pages").getJSONObject(0).getString("page_name"));
    }

    @Test
    public void pagesAreTimedAsTheReportModeAllows() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        AnalyticsApi.onResume(activity);
        AnalyticsApi.onPageStart("hidden");
        AnalyticsApi.onPageEnd("hidden");
        AnalyticsConfig.reportMode = AnalyticsApi.SessionMode.AUTO;
        AnalyticsApi.onPageStart("guide");
        AnalyticsApi.onPageEnd("guide");
        AnalyticsConfig.reportMode = AnalyticsApi.SessionMode.NO_PAGE;
        AnalyticsApi.onPause(activity);
        JSONArray pages = received("sessions").get(0).getJSONArray("pages");
        assertEquals(2, pages.length());
        assertEquals("guide", pages.getJSONObject(0).getString("page_name"));
        assertEquals(activity.getClass().getName(), pages.getJSONObject(1).getString("page_name"));
    }

    @Test
    public void whatWaitsIsSentWhenTheNetworkComesBack() throws Exception {
        System.clearProperty("umeng.report.file");
        AnalyticsApi.onResume(app);
        AnalyticsApi.onEvent(app, "ad_notice_window_cl");
        AnalyticsApi.onEvent(app, "notice_ad_cl");
        drain();
        System.setProperty("umeng.report.file", server.getPath());
        assertEquals(0, received("ekv").size());
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("ad_notice_window_cl", "notice_ad_cl"), ids(received("ekv"), "id"));
    }

    @Test
    public void signingInToAProfileStartsANewSession() throws Exception {
        AnalyticsApi.onEvent(app, "ad_rp_banner_show");
        String before = received("ekv").get(0).getString("__i");
        long ts = System.currentTimeMillis();
        UMWorkDispatch.sendEvent(app, 4101, SessionEventHandler.getInstance(app), new JSONObject().put("provider", "p").put("uid", "u").put("ts", ts));
        drain();
        AnalyticsApi.onEvent(app, "ad_rp_banner_cl");
        List<JSONObject> events = received("ekv");
        assertNotEquals(before, events.get(1).getString("__i"));
        assertEquals("u", SessionProfileStore.getAccount(app)[1]);
        JSONObject ended = received("sessions").get(0);
        assertEquals(before, ended.getString("id"));
        assertEquals(ts, ended.getLong("end_time"));
    }

    @Test
    public void eventsLoggedWhileAnUploadWaitsAreSentByALaterStart() throws Exception {
        System.clearProperty("umeng.report.file");
        AnalyticsApi.onResume(app);
        AnalyticsApi.onEvent(app, "notice_ad_show");
        AnalyticsApi.onEvent(app, "notice_ad_cl");
        AnalyticsApi.onEvent(app, "ad_rp_banner_show");
        drain();
        JSONArray memory = ReflectionHelpers.getField(SessionManager.getInstance(app), "events");
        while (memory.length() > 0) memory.remove(0); // the process ends
        System.setProperty("umeng.report.file", server.getPath());
        StartupTask.execute(app);
        assertEquals(Arrays.asList("notice_ad_show", "notice_ad_cl", "ad_rp_banner_show"), ids(received("ekv"), "id"));
    }
}

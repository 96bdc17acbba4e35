package com.dorroro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.quaravia.libs.locker.LockerPrefs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    private final LocalApplication app = LocalApplication.instance;
    private final SharedPreferences prefs = app.getSharedPreferences("global-conf", 0);
    private AdScheduler.ConfigFetchedEvent event;

    @Subscribe
    public void onEvent(AdScheduler.ConfigFetchedEvent e) {
        event = e;
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("firebase.config");
        EventBus.getDefault().unregister(this);
        Remote.values().clear();
    }

    @Test
    public void startUpRecordsTheFirstOpenOnceAndAFailedFetch() throws Exception {
        assertTrue(Remote.idle(() -> prefs.contains("l.rm.conf.f.f")));
        assertFalse(prefs.getBoolean("l.rm.conf.f.res", true));
        assertTrue(prefs.getLong("k.app.fir.op", 0) > 0);
        ConfigPrefs.putLong(app, "k.app.fir.op", 1);
        app.onCreate();
        assertEquals(1, prefs.getLong("k.app.fir.op", 0));
    }

    @Test
    public void fetchActivatesTheFileAndPostsAndRunsTheFeatureTask() throws Exception {
        assertTrue(Remote.idle(() -> prefs.contains("l.rm.conf.f.f")));
        File file = File.createTempFile("config", ".json");
        Files.write(file.toPath(), "{\"nc_clean_anim_ms\": 900, \"rm_open_notify_ad\": \"true\", \"rm_open_notify_ad_v\": \"1\", \"rm_open_notify_ad_vc\": \"1-2\"}".getBytes());
        System.setProperty("firebase.config", file.getPath());
        ConfigPrefs.putLong(app, "k.app.fir.op", 1);
        EventBus.getDefault().register(this);
        RemoteConfig.getInstance().fetchRemoteConfig();
        assertTrue(Remote.idle(() -> event != null));
        assertTrue(prefs.getBoolean("l.rm.conf.f.res", false));
        assertEquals(900, new NotifyCleanerSettings().getCleanDuration());
        assertTrue(prefs.getBoolean("k.n.ad.eb", false));
    }

    @Test
    public void featureTaskWaitsItsHoursThenSetsEachFeatureOnceWithinItsVersionRange() throws Exception {
        Remote.set("rm_open_locker", "true", "rm_open_locker_v", "2", "rm_open_locker_target_vc", "1-1",
                "rm_open_notify_ad", "true", "rm_open_notify_ad_v", "2", "rm_open_notify_ad_vc", "2-5",
                "open_call_assist", "false");
        ConfigPrefs.putBoolean(app, "call_assist", true);
        new RemoteFeatureTask(app).call(); // the first open was just now: under auto_eb_ad_t's 6 hours
        assertTrue(prefs.getBoolean("call_assist", false));
        ConfigPrefs.putLong(app, "k.app.fir.op", 1);
        new RemoteFeatureTask(app).call();
        assertTrue(LockerPrefs.getFlag(app, "k.l.e"));
        assertEquals(2, ConfigPrefs.getInt(app, "l.f.o.lk.vc"));
        assertFalse("versionCode 1 is not in 2-5", prefs.contains("k.n.ad.eb"));
        assertFalse(prefs.getBoolean("call_assist", true));
        Remote.set("rm_open_locker", "false");
        new RemoteFeatureTask(app).call();
        assertTrue("only once", LockerPrefs.getFlag(app, "k.l.e"));
    }

    @Test
    public void versionRange() {
        assertTrue(RemoteFeatureTask.isVersionInRange(3, "1-3"));
        assertFalse(RemoteFeatureTask.isVersionInRange(4, "1-3"));
        assertFalse(RemoteFeatureTask.isVersionInRange(3, ""));
        assertFalse(RemoteFeatureTask.isVersionInRange(3, "3"));
    }
}

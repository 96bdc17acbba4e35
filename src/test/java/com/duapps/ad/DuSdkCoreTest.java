package com.duapps.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Base64;

import com.duapps.ad.base.DuAdNetwork;

import java.io.File;
import java.nio.file.Files;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.junit.Test;

public class DuSdkCoreTest extends DuTestBase {

    @Test
    public void initRunsTheConfigRoundTripThenStoresPrioritisedOffersAndUploadsStats() throws Exception {
        answer("getSrcPrio", "{'datas':{'logPriority':3,'pk':'pk-7','location':'DE','tcppPullTime':30,'list':[{'sid':11,'priority':['online']}]}}");
        answer("getDlAd", "{'datas':{'logId':'L1','list':[{'id':5,'pkg':'com.prio','status':1},{'id':6,'pkg':'com.other','status':1}],'prio':{'com.prio':4}}}");
        DuAdNetwork.init(app, "key-1", "{\"native\":[{\"pid\":\"11\"}]}");

        String got = await("\"key\":\"rte\"");
        assertTrue(got, got.contains("GET /adunion/slot/getSrcPrio ") && got.contains("ls=key-1") && got.contains("sid=11"));
        assertTrue(got, got.contains("\"key\":\"srce\",\"co\":200"));
        assertTrue(got, got.contains("GET /adunion/slot/getDlAd ") && got.contains("lc=DE"));
        assertEquals(3, ConfigReader.getReportLevel(app));
        assertEquals("pk-7", ConfigReader.getPackageKey(app));
        assertEquals("{\"sid\":11,\"priority\":[\"online\"]}", ConfigReader.getSidConfig(app, 11));
        Cursor c = new PriorityDatabase(app).getReadableDatabase().rawQuery("SELECT pkg, priority FROM priority", null);
        assertTrue(c.moveToNext());
        assertEquals("com.prio", c.getString(0));
        assertEquals(4, c.getInt(1));
        assertFalse(c.moveToNext());
    }

    @Test
    public void offersForThePageOfAnAppNotInstalledArePreParsedAndAFailedOneLeavesThePreparseCache() throws Exception {
        String server = System.getProperty("duapps.server");
        answer("getDlAd", "{'datas':{'list':[{'id':7,'pkg':'com.game','title':'G','url':'" + server + "/click7'},"
                + "{'id':8,'pkg':'com.game2','title':'G2','url':'" + server + "/click8'}]}}");
        Files.write(new File(dir, "click7.redirect").toPath(), "market://details?id=com.game".getBytes("UTF-8"));
        final Set<String> results = new TreeSet<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                results.add(intent.getLongExtra("ad_id", 0) + ":" + intent.getIntExtra("parse_result_type", 0));
            }
        }, new IntentFilter("action_notify_preparse_cache_result"));
        DuAdNetwork.init(app, "key-1", "{\"native\":[{\"pid\":\"11\"}]}");
        AdPreparseCache cache = new AdPreparseCache(app, 11, 1000, 5, "scene");
        cache.refresh(true);
        for (int i = 0; i < 100 && cache.getValidAdCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        PageStateManager.getInstance(app).callback.onPackageInfo("com.game", "src", "Game");
        for (int i = 0; i < 100 && results.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(received(), received().contains("play=priority") && received().contains("key=com.game"));
        assertEquals("[7:1, 8:3]", results.toString());
        assertEquals(1, cache.getValidAdCount());
        assertEquals(7, ((AdItemWrapper) cache.loadData()).adData.id);
    }

    @Test
    public void configServerFaultsAreReportedAndChangeNothing() throws Exception {
        ConfigReader.setLogPriority(app, 3);
        new SrcPriorityHandler(app).sendEmptyMessage(5);
        await("\"key\":\"srce\",\"co\":404");

        answer("getSrcPrio", "{'datas':{'pk':'pk-8','list':[]}}");
        new SrcPriorityHandler(app).sendEmptyMessage(5);
        await("\"key\":\"srce\",\"co\":-101");
        assertEquals("", ConfigReader.getPackageKey(app));
    }

    @Test
    public void statsGoUpOnlyAsTheReportLevelAllows() throws Exception {
        ConfigReader.setLogPriority(app, 2);
        AdStatsReporter.reportSourceEvent(app, 777, 1);
        AdStatsReporter.reportOfflineGroup(app, "L2", 11);
        ConfigReader.setLogPriority(app, 0);
        AdStatsReporter.reportOfflineGroup(app, "L0", 11);
        ConfigReader.setLogPriority(app, 3);
        AdStatsReporter.reportSourceEvent(app, 778, 1);

        String got = await("\"co\":778");
        assertTrue(got, got.contains("POST /adunion/stats/report") && got.contains("\"st\":\"L2\""));
        assertFalse(got, got.contains("777") || got.contains("L0"));
    }

    @Test
    public void requestParamsCarryTheAdvertisingIdFromGooglePlayServices() throws Exception {
        ConfigReader.setPkg(app, "pk-9");
        FutureTask<String> params = new FutureTask<>(new Callable<String>() {
            @Override
            public String call() {
                return RequestParamsBuilder.buildParams(app, "ls-1", true).toString();
            }
        });
        new Thread(params).start();
        while (!params.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        String got = params.get();
        assertTrue(got, got.contains("goid=RSB_" + CommonUtils.base64Encode(GAID)));
        assertTrue(got, got.contains("ls=ls-1") && got.contains("pk=pk-9"));
    }

    @Test
    public void exgRulesRewriteOnlyTheUrlsTheyMatch() throws Exception {
        String rules = "[\"https://play.google.com/.*@ref=du@id=com.du\"]";
        ConfigReader.setExg(app, Base64.encodeToString(rules.getBytes("UTF-8"), Base64.DEFAULT));
        ExgUrlManager exg = ExgUrlManager.getInstance(app);
        assertEquals("https://play.google.com/store?id=com.du&x=1&ref=du", exg.getExgUrl("https://play.google.com/store?id=com.a&x=1", null));
        assertEquals("https://example.com/?id=1", exg.getExgUrl("https://example.com/?id=1", null));
        String given = Base64.encodeToString("[\"https://example.com/.*@ref=x\"]".getBytes("UTF-8"), Base64.DEFAULT);
        assertEquals("https://example.com/?id=1&ref=x", exg.getExgUrl("https://example.com/?id=1", given));
    }
}

package com.duapps.ad;

import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.duapps.ad.base.DuAdNetwork;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Plays the part of what tells the SDK which app page the user is on: a page of a package that is not installed.
 * DU's stand-in server (started by DuTestBase) answers three offers for it; their click URLs lead to the store,
 * to a plain page and to nothing. Prints the offers the SDK kept and each pre-parse result it broadcast.
 */
public class PreParseExample extends DuTestBase {
    static final String[] TYPES = {"", "STORE (kept)", "PAGE (dropped)", "FAILED (dropped)", "TIMEOUT (dropped)"};
    final List<String> results = new ArrayList<>();

    @Test
    public void pageSeenToPreParse() throws Exception {
        String server = System.getProperty("duapps.server");
        answer("getDlAd", "{'datas':{'logId':'L1','list':["
                + "{'id':7,'pkg':'com.example.game','title':'Example Game','status':1,'url':'" + server + "/click7'},"
                + "{'id':8,'pkg':'com.example.puzzle','title':'Example Puzzle','status':1,'url':'" + server + "/landing'},"
                + "{'id':9,'pkg':'com.example.racer','title':'Example Racer','status':1,'url':'" + server + "/click9'}],"
                + "'prio':{'com.example.game':4,'com.example.puzzle':4,'com.example.racer':5}}}");
        Files.write(new File(dir, "click7.redirect").toPath(), "market://details?id=com.example.game".getBytes("UTF-8"));
        answer("landing", "{}");
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                results.add("pre-parse result broadcast: ad_id=" + intent.getLongExtra("ad_id", -1) + " parse_result_type="
                        + intent.getIntExtra("parse_result_type", 0) + " " + TYPES[intent.getIntExtra("parse_result_type", 0)]);
            }
        }, new IntentFilter("action_notify_preparse_cache_result"));
        DuAdNetwork.init(app, "example-key", "{\"native\":[{\"pid\":\"11\"}]}");

        String pkg = "com.example.game";
        System.out.println("page seen: " + pkg + " (installed: " + CommonUtils.isPackageInstalled(app, pkg) + ")");
        PageStateManager.getInstance(app).callback.onPackageInfo(pkg, "example", "Example Game");
        for (int i = 0; i < 200 && results.size() < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        for (String line : received().split("\n")) {
            if (line.contains("key=" + pkg)) {
                System.out.println("DU server was asked: " + line.substring(0, line.indexOf(' ', 4))
                        + " " + line.replaceAll(".*(sid=[^&]*&play=[^&]*).*(key=[^& ]*).*", "$1&$2"));
            }
        }
        PriorityDatabase store = new PriorityDatabase(app);
        Cursor c = store.getReadableDatabase().rawQuery("SELECT id, pkg, priority FROM priority ORDER BY id", null);
        while (c.moveToNext()) {
            System.out.println("offer in the priority store: id=" + c.getLong(0) + " pkg=" + c.getString(1) + " priority=" + c.getInt(2));
        }
        c.close();
        store.close();
        for (String result : results) {
            System.out.println(result);
        }
    }
}

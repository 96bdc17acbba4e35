package com.duapps.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OfferWallTest extends DuTestBase {
    private View page;

    private static void idleUntil(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private TextView open() throws Exception {
        page = Robolectric.buildActivity(OfferWallActivity.class, new Intent(app, OfferWallActivity.class).putExtra("pid", 7))
                .setup().get().getSupportFragmentManager().findFragmentByTag("android:switcher:dianxin:long0").getView();
        TextView tip = (TextView) page.findViewById(R.id.duapps_ad_offer_wall_loading_tip_tv);
        idleUntil(() -> tip.getVisibility() == View.GONE || !tip.getText().toString().equals(app.getString(R.string.duapps_ad_offer_wall_loading)));
        return tip;
    }

    @Test
    public void theFirstTabShowsTheSlotsOffersInItsCardAndListReportsEachShownOnceAndATapOpensOne() throws Exception {
        StringBuilder list = new StringBuilder();
        for (int i = 1; i <= 6; i++) {
            list.append(",{'id':").append(i).append(",'title':'App ").append(i).append("','desc':'Desc ").append(i)
                    .append("','cta':'Get','url':'https://play.google.com/store/apps/details?id=app").append(i).append("'}");
        }
        answer("getDlAd", "{'datas':{'total':6,'pn':1,'ps':20,'list':[" + list.substring(1) + "]}}");
        ConfigReader.setLogPriority(app, 1);
        open();

        assertTrue(received(), received().contains("sid=7&play=offerwall&pn=1&ps=20&res=native_normal"));
        assertEquals("App 1", ((TextView) page.findViewById(R.id.item1_tv)).getText().toString());
        assertEquals("App 4", ((TextView) page.findViewById(R.id.item4_tv)).getText().toString());
        ListView rows = (ListView) page.findViewById(R.id.duapps_ad_offer_wall_lv);
        assertEquals(3, rows.getCount());
        assertEquals("App 5", ((TextView) rows.getChildAt(1).findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.duapps_ad_offer_wall_loading_tip_tv).getVisibility());
        await("offerwall:5");
        ((OfferWallAdapter) ((android.widget.HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();

        rows.performItemClick(rows.getChildAt(2), 2, 2);
        assertEquals("https://play.google.com/store/apps/details?id=app6", shadowOf(app).getNextStartedActivity().getDataString());
        page.findViewById(R.id.item2).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=app2", shadowOf(app).getNextStartedActivity().getDataString());
        String got = await("\"key\":\"click\",\"sid\":7,\"itype\":\"offerwall\"");
        for (int i = 0; i <= 5; i++) {
            assertEquals(got, 1, got.split("offerwall:" + i + "\"").length - 1);
        }
    }

    /** A listener that writes down each call, without its cost. */
    private OfferwallLoadListener recorder(final List<String> calls) {
        return (OfferwallLoadListener) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{OfferwallLoadListener.class},
                (proxy, method, args) -> calls.add(method.getName() + (args[0] instanceof List ? ((List) args[0]).size() : Arrays.toString(args).replaceAll(", [0-9]+]$", "]"))));
    }

    @Test
    public void theLoaderTellsAnArrivedPageAsLoadedAndAFailureAsAFailedResult() throws Exception {
        final List<String> calls = new ArrayList<>();
        OfferwallLoadListener listener = recorder(calls);
        answer("getDlAd", "{'datas':{'list':[{'id':1,'title':'A','url':'https://x'}]}}");
        new OfferwallNativeLoader(7, listener, app).load();
        idleUntil(() -> calls.size() == 4);
        assertEquals("[onLoadingChanged[true], onLoadingChanged[true], onAdsLoaded1, onPageLoaded[1]]", calls.toString());

        calls.clear();
        new File(dir, "getDlAd.json").delete();
        new OfferwallNativeLoader(7, listener, app).load();
        idleUntil(() -> calls.size() == 3);
        assertEquals("[onLoadingChanged[true], onLoadingChanged[true], onLoadResult[false, 0]]", calls.toString());
    }

    @Test
    public void aPageThatDoesNotComeInTenSecondsFailsAndTheLoaderLoadsAgain() throws Exception {
        List<String> calls = new ArrayList<>();
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Files.write(new File(dir, "getDlAd.redirect").toPath(), ("http://127.0.0.1:" + silent.getLocalPort() + "/").getBytes("UTF-8"));
            OfferwallNativeLoader loader = new OfferwallNativeLoader(7, recorder(calls), app);
            loader.load();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            loader.load();
        }
        assertEquals("[onLoadingChanged[true], onLoadingChanged[true], onLoadResult[false, 0], onLoadingChanged[true], onLoadingChanged[true]]", calls.toString());
    }

    @Test
    public void withoutOffersThePageSaysSoAndATapRetries() throws Exception {
        answer("getDlAd", "{'datas':{'list':[]}}");
        TextView tip = open();
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals(app.getString(R.string.duapps_ad_offer_wall_retry), tip.getText().toString());

        answer("getDlAd", "{'datas':{'list':[{'id':1,'title':'Late','url':'https://x'}]}}");
        tip.performClick();
        idleUntil(() -> tip.getVisibility() == View.GONE);
        assertEquals("Late", ((TextView) page.findViewById(R.id.item1_tv)).getText().toString());
    }
}

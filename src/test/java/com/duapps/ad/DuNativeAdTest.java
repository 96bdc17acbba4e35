package com.duapps.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class DuNativeAdTest extends DuTestBase {
    private static final String OFFERS = "{'datas':{'list':[{'id':2,'pkg':'com.fresh','title':'Fresh app','desc':'Fresh desc','icon':'https://i/1.png',"
            + "'cta':'Get','url':'https://play.google.com/store?id=com.fresh'},{'id':1,'pkg':'com.installed','title':'Installed','url':'https://x'}]}}";
    private final Object[] result = new Object[1];
    private int clicks;

    private DuNativeAd load(String slot, String order, List<String> fbIds) throws Exception {
        AdConfigManager.setConfig("key-1", "{\"native\":[" + slot + "]}");
        AdConfigManager.init(app);
        if (order != null) {
            ConfigReader.saveSidConfig(app, 11, "{\"sid\":11,\"wt\":60000,\"priority\":" + order + "}");
        }
        DuNativeAd ad = new DuNativeAd(app, 11, fbIds, 1, "scene");
        ad.setMobulaAdListener(new DuAdListener() {
            @Override
            public void onAdLoaded(DuNativeAd loaded) {
                result[0] = loaded;
            }

            @Override
            public void onError(DuNativeAd failed, AdError error) {
                result[0] = error;
            }

            @Override
            public void onClick(DuNativeAd clicked) {
                clicks++;
            }
        });
        ad.load();
        for (int i = 0; i < 300 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        return ad;
    }

    private void click(DuNativeAd ad) {
        View view = new View(app);
        ad.registerViewForInteraction(view, Collections.singletonList(view));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadDeliversADuOfferFromTheServerAndItsClickOpensTheStore() throws Exception {
        answer("getDlAd", OFFERS);
        ConfigReader.setLogPriority(app, 1);
        DuNativeAd ad = load("{\"pid\":\"11\",\"fbids\":[\"fb-pl\"]}", null, null);

        assertEquals(ad, result[0]);
        assertTrue(ad.getRealSource() instanceof AdItemWrapper);
        assertEquals("Fresh app", ad.getTitle());
        assertEquals("Fresh desc", ad.getShortDesc());
        assertEquals("https://i/1.png", ad.getIconUrl());
        assertEquals("Get", ad.getCallToAction());
        click(ad);
        assertEquals(1, clicks);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("https://play.google.com/store?id=com.fresh", opened.getDataString());
        await("\"key\":\"click\",\"sid\":11,\"itype\":\"scene\"");
    }

    @Test
    public void audienceNetworkComesFirstWhenTheConfigPutsItFirst() throws Exception {
        answer("getDlAd", OFFERS);
        DuNativeAd ad = load("{\"pid\":\"11\",\"fbids\":[\"fb-pl\"]}", "[\"facebook\",\"online\"]", Collections.singletonList("fb-given"));

        assertEquals(ad, result[0]);
        assertTrue(ad.getRealSource() instanceof FbNativeAd);
        assertEquals("Audience Network ad 1 for fb-given", ad.getTitle());
        click(ad);
        assertEquals(1, clicks);
    }

    @Test
    public void admobAdIsDeliveredAndItsClickReported() throws Exception {
        DuNativeAd ad = load("{\"pid\":\"11\",\"amid\":\"am-unit\"}", "[\"admob\"]", null);

        assertEquals(ad, result[0]);
        assertEquals("AdMob install ad for am-unit", ad.getTitle());
        assertEquals(4, ad.getRealSource().getAdChannelType());
        click(ad);
        assertEquals(1, clicks);
    }

    @Test
    public void noAdOnAnyChannelGivesAnError() throws Exception {
        load("{\"pid\":\"11\"}", "[\"online\",\"facebook\",\"admob\",\"other\"]", null);

        assertEquals(AdError.NO_FILL_ERROR, result[0]);
    }

    @Test
    public void preparseCacheDropsInstalledAppsAndExpiredOffersThenLoadsAgain() throws Exception {
        answer("getDlAd", OFFERS);
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.installed";
        shadowOf(app.getPackageManager()).installPackage(installed);
        AdConfigManager.setConfig("key-1", "{}");
        AdPreparseCache cache = new AdPreparseCache(app, 11, 1000, 5, "scene");
        for (int round = 0; round < 2; round++) {
            cache.refresh(true);
            for (int i = 0; i < 100 && cache.getValidAdCount() == 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertEquals(1, cache.getValidAdCount());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(61));
            assertEquals(0, cache.getValidAdCount());
            assertNull(cache.loadData());
        }
    }
}

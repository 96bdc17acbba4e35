package com.quaravia.libs.advert.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.duapps.ad.AdConfigManager;
import com.duapps.ad.base.DuAdNetwork;
import com.dorroro.Remote;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdSdkInitializerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void clearRemoteConfig() throws Exception {
        Remote.values().clear();
    }

    @Test
    public void appStartInitializesMoPubAndConfiguresAdColonyForEachActivity() throws Exception {
        Remote.set("ad_k_g_adclo_app_id", "colony-app");
        final List<String> received = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getAction());
            }
        }, new IntentFilter(AdSdkInitializer.mopubInitAction));
        AdSdkInitializer.adColonyConfigured = false;
        Robolectric.buildActivity(Activity.class).create();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdSdkInitializer.adColonyConfigured);
        assertEquals(List.of(AdSdkInitializer.mopubInitAction), received);
    }

    @Test
    public void initializeGivesDuTheRemotePidsAndForwardsTheLifecycle() throws Exception {
        Remote.set("ad_k_g_bd_lock_id", "7", "main_verify_du_ad_id", "8");
        Field du = DuAdNetwork.class.getDeclaredField("context");
        du.setAccessible(true);
        du.set(null, null);
        final List<String> calls = new ArrayList<>();
        AdSdkInitializer.initialize(app, (Application.ActivityLifecycleCallbacks) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{Application.ActivityLifecycleCallbacks.class}, (proxy, method, args) -> {
                calls.add(method.getName());
                return null;
            }));
        Robolectric.buildActivity(Activity.class).setup().pause().stop().destroy();
        AdConfigManager.init(app);
        assertEquals(Set.of(7, 8), AdConfigManager.getInstance(app).getSids());
        assertEquals(List.of("onActivityCreated", "onActivityStarted", "onActivityResumed", "onActivityPaused",
            "onActivityStopped", "onActivityDestroyed"), calls);
    }
}

package com.duapps.ad;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdIdBinderTest {
    @Test
    public void aConnectionWithoutBinderEndsTheFetchWithNoId() throws Exception {
        FutureTask<AdIdBinder.AdIdInfo> fetch = new FutureTask<>(() -> AdIdBinder.fetch(RuntimeEnvironment.getApplication()));
        new Thread(fetch).start();
        for (int i = 0; i < 200 && !fetch.isDone(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNull(fetch.get(1, TimeUnit.SECONDS));
    }
}

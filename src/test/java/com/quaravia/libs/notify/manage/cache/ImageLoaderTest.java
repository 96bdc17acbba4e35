package com.quaravia.libs.notify.manage.cache;

import static com.quaravia.libs.notify.manage.NotifyTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.os.Looper;
import com.quaravia.libs.notify.manage.NotifyTesting;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    private Bitmap got;
    private Thread deliveredOn;

    /** Loads icon 7/com.a/t: this app's icon when none is kept. */
    private int load() throws InterruptedException {
        got = null;
        ImageLoader.getInstance().loadIcon(7, "com.a", "t", "com.sunrise.pepapigpuzzle", new ImageCallback<Bitmap>() {
            @Override
            protected void onLoaded(Bitmap data) {
                got = data;
                deliveredOn = Thread.currentThread();
            }
        });
        await(() -> got != null);
        assertSame(Looper.getMainLooper().getThread(), deliveredOn);
        return got.getWidth();
    }

    @Test
    public void keepsIconsInMemoryAndOnDiskElseLoadsTheAppIcon() throws Exception {
        NotifyTesting.restart();
        ImageLoader.getInstance().put("7com.at:icon", Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888));
        assertEquals(5, load());
        NotifyTesting.restart();
        assertEquals(5, load());
        ImageLoader.getInstance().remove("7com.at:icon");
        assertNotEquals(5, load());

        ImageLoader.getInstance().put("7com.at:icon", Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888));
        ImageLoader.getInstance().clear();
        NotifyTesting.restart();
        assertNotEquals(5, load());
    }
}

package com.quaravia.libs.notify.manage;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import com.quaravia.libs.notify.manage.db.FlagStore;
import com.quaravia.libs.notify.manage.api.NotifyCollectApi;
import com.quaravia.libs.notify.manage.api.INotifyAdApi;
import com.quaravia.libs.notify.manage.api.NotifyCollectConfig;
import com.quaravia.libs.notify.manage.util.DeflateCodec;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppFilterTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void blocksTheRemoteListAndDisabledAppsButNotEnabledOnesAndAlwaysThisApp() {
        NotifyTesting.restart();
        NotifyCollectApi.source.config = new NotifyCollectConfig() {
            @Override
            public String getFilterPackages() {
                return DeflateCodec.deflate("com.a\ncom.b");
            }

            @Override
            public INotifyAdApi getAdApi() {
                return null;
            }
        };
        new FlagStore(app).setFlag("com.b", true);
        new FlagStore(app).setFlag("com.c", false);
        AppFilter filter = AppFilter.getInstance(app);
        assertEquals(Set.of("com.a", "com.c", app.getPackageName()), filter.blockedPackages);

        filter.setPackageEnabled("com.a", true);
        filter.setPackageEnabled("com.d", false);
        NotifyTesting.restart();
        assertEquals(Set.of("com.c", "com.d", app.getPackageName()), AppFilter.getInstance(app).blockedPackages);
    }
}

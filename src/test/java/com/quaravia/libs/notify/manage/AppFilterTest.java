package com.quaravia.libs.notify.manage;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import com.quaravia.libs.notify.manage.db.FlagStore;
import com.quaravia.libs.notify.manage.api.IconHolder;
import com.quaravia.libs.notify.manage.api.NotificationData;
import com.quaravia.libs.notify.manage.api.NotifyGroup;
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
        IconHolder.source.group = new NotifyGroup() {
            @Override
            public String getKey() {
                return DeflateCodec.deflate("com.a\ncom.b");
            }

            @Override
            public NotificationData getData() {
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

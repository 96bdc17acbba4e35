package com.dorroro;

import android.text.TextUtils;

import com.quaravia.libs.notify.manage.api.INotifyAdApi;
import com.quaravia.libs.notify.manage.api.NotifyCollectConfig;

/** The app's settings for the notification cleaner, from its remote config. */
final class NotifyCleanerSettings implements NotifyCollectConfig, INotifyAdApi {

    /** The packages never collected: a newline-separated list, raw-deflated and Base64-encoded. */
    @Override
    public String getFilterPackages() {
        return value("nc_filter_pkgs", null);
    }

    @Override
    public INotifyAdApi getAdApi() {
        return this;
    }

    /** Whether the cleaner's interstitial is shown. */
    @Override
    public boolean isAdEnabled() {
        return Boolean.parseBoolean(value("nc_inter_ad_eb", "false"));
    }

    /** How long "clean all" runs, in ms. */
    @Override
    public long getCleanDuration() {
        return Long.parseLong(value("nc_clean_anim_ms", "6000"));
    }

    /** The interstitial's ad unit id. */
    @Override
    public String getAdUnitId() {
        return value("nc_inter_ad_id", "");
    }

    /** The remote config's value of key, def when it has none. */
    private static String value(String key, String def) {
        String value = RemoteConfig.getInstance().getString(key);
        return TextUtils.isEmpty(value) ? def : value;
    }
}

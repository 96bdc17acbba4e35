package com.quaravia.libs.notify.manage;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.quaravia.libs.notify.manage.db.FlagStore;
import com.quaravia.libs.notify.manage.api.NotifyCollectApi;
import com.quaravia.libs.notify.manage.api.NotifyCollectConfig;
import com.quaravia.libs.notify.manage.util.ContextHolder;
import com.quaravia.libs.notify.manage.util.DeflateCodec;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public final class AppFilter {
    private static AppFilter instance;
    private final Set<String> remoteList = new LinkedHashSet<>();
    public final Set<String> addedPackages = new LinkedHashSet<>();

    private final Set<String> localDisabled = new LinkedHashSet<>();
    private final Set<String> localEnabled = new LinkedHashSet<>();

    public final Set<String> blockedPackages = new LinkedHashSet<>();
    private FlagStore configStore;

    private AppFilter(Context context) {
        configStore = new FlagStore(context);
        loadLocal();
        loadRemote();
        rebuild();
    }

    public static synchronized AppFilter getInstance(Context context) {
        if (instance == null) {
            instance = new AppFilter(context);
        }

        return instance;
    }

    private synchronized void loadLocal() {
        Pair<HashSet<String>, HashSet<String>> temp = configStore.queryFlags();
        localEnabled.clear();
        localEnabled.addAll(temp.first);

        localDisabled.clear();
        localDisabled.addAll(temp.second);
    }

    private synchronized void loadRemote() {
        String encoded = null;
        NotifyCollectConfig config = NotifyCollectApi.source != null ? NotifyCollectApi.source.config : null;
        if (config != null) {
            encoded = config.getFilterPackages();
            if (!TextUtils.isEmpty(encoded)) {
                encoded = DeflateCodec.inflate(encoded);
                if (TextUtils.isEmpty(encoded)) {
                    encoded = null;
                }
            } else {
                encoded = null;
            }
        }

        addedPackages.add(ContextHolder.appContext.getPackageName());

        if (encoded == null) {
            return;
        }

        String[] packages = encoded.split("\n");

        remoteList.clear();
        remoteList.addAll(Arrays.asList(packages));
    }

    private synchronized void rebuild() {
        Set<String> blocked = blockedPackages;
        blocked.addAll(remoteList);
        blocked.addAll(localDisabled);
        for (String pkg : localEnabled) {
            blocked.remove(pkg);
        }

        blocked.addAll(addedPackages);
    }

    public final void setPackageEnabled(String packageName, boolean checked) {
        configStore.setFlag(packageName, checked);
        if (checked) {
            localEnabled.add(packageName);
            localDisabled.remove(packageName);
        } else {
            localDisabled.add(packageName);
            localEnabled.remove(packageName);
        }

        rebuild();
    }

    public static boolean isEnabled() {
        return NotifyPrefs.getBoolean(ContextHolder.context, "nc_enable", false);
    }

    public static void enable() {
        NotifyPrefs.putBoolean(ContextHolder.context, "nc_enable", true);
    }

    public static void disable() {
        NotifyPrefs.putBoolean(ContextHolder.context, "nc_enable", false);
    }

}

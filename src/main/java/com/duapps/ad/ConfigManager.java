/*
 * Process-wide singleton that starts the ad subsystems once: init stores the context, initializes
 * AdConfigManager, may register a package-added receiver, starts PageStateManager with
 * packageListener, then initializes ToolStatsCore and reports the entry click. packageListener
 * reads the context field, so it depends on init having run first. trackEvent passes one event
 * string to three reporters.
 */
package com.duapps.ad;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.duapps.ad.base.PackageAddReceiver;
import com.duapps.ad.stats.ToolStatsCore;

/**
 * 广告内部接口管理器
 *
 */
public class ConfigManager {
    public static final String TAG = "ConfigManager";

    /**
     * Volatile is required for the double-checked locking in getInstance, so that another thread
     * never sees a half-built instance.
     */
    private static volatile ConfigManager instance = null;

    /**
     * ap系统返回包名回调
     */
    private final AdCallback packageListener = new AdCallback() {
        @Override
        public final void onPackageInfo(String pkg, String src, String actName) {
            boolean isInstalled = CommonUtils.isPackageInstalled(context, pkg);
            new StringBuilder("pacakgeName:").append(pkg)
                    .append(",isInstalled:").append(isInstalled)
                    .append(", title:").append(actName);
            AdStatsReporter.reportTaskDetail(context, src, isInstalled, pkg, actName);
            // An installed package is only reported; a load is requested only for a missing
            // package, and an empty package name falls back to loading by actName.
            if (!TextUtils.isEmpty(pkg)) {
                if (!isInstalled) {
                    AdFetcher.getInstance(context).loadAd(pkg, false, true);
                }
            } else {
                AdFetcher.getInstance(context).loadAdByKey(actName);
            }
        }
    };

    public Context context;

    /**
     * Set before any setup work so a repeated call returns at once, and cleared again on failure
     * so a later init can retry.
     */
    volatile boolean initialized = false;
    public volatile boolean ready = false;

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    public static void trackEvent(String event) {
        RequestManager.report(event);
        ToolStatsCore.report(event);
        SrcPriorityHandler.setEnvironment(event);
    }

    public final void init(Context context, int eid) {
        if (context == null) {
            return;
        }
        if (initialized) {
            return;
        }
        //设计的初始化只能初始化一次
        initialized = true;
        this.context = context;
        PackageAddReceiver packageReceiver = null;
        try {
            AdConfigManager.init(context.getApplicationContext());
            //动态注册应用安装广播
            if (CommonUtils.isOreoTargetSdk(context)) {
                try {
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("android.intent.action.PACKAGE_ADDED");
                    filter.addDataScheme("package");
                    PackageAddReceiver receiver = new PackageAddReceiver();
                    context.registerReceiver(receiver, filter);
                    // Assigned only after registration succeeds, so the outer catch unregisters
                    // only a receiver that was actually registered.
                    packageReceiver = receiver;
                } catch (Exception e) {
                    e.getMessage();
                }
            }
            PageStateManager.getInstance(context).start(packageListener);
            ToolStatsCore.init(context);
            AdStatsReporter.reportEntryClick(context, eid);
        } catch (Exception e) {
            // Any failure rolls back the receiver and the initialized flag, but the context field
            // stays set.
            e.getMessage();
            //异常之后需要将状态恢复到初始状态
            if (packageReceiver != null) {
                context.unregisterReceiver(packageReceiver);
            }
            initialized = false;
            return;
        }
    }

}

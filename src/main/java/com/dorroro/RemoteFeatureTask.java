/*
 * Applies remote config decisions to three local switches: the locker flag, notification ads and
 * call assist. It runs after a successful config fetch and acts only while is.ex.l.f.op is unset,
 * and only when more than auto_eb_ad_t hours have passed since the time stored under k.app.fir.op.
 * For each feature, an enabled remote switch is applied only when its remote version is newer than
 * the locally stored one and the app's version code falls in the remote target range. A disabled
 * remote switch is written immediately.
 */
package com.dorroro;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.quaravia.libs.locker.LockerPrefs;

import java.util.concurrent.Callable;

/**
 * 针对远程配置决定是否打开锁屏
 */
public final class RemoteFeatureTask implements Callable<Object> {
    private Context context;
    /**
     * Stays 0 when the package lookup fails, so it matches only a range that contains 0.
     */
    private int versionCode;

    public RemoteFeatureTask(Context context) {
        this.context = context;
        try {
            this.versionCode = context.getPackageManager().getPackageInfo(
                context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts a "min-max" string with both bounds inclusive; for example, "100-120" matches 100
     * through 120 but not 121. Null or empty text, or anything other than exactly two
     * dash-separated parts, returns false. When parsing fails, the bounds keep what was parsed
     * before the failure, so for "abc-5" both bounds stay 0 and only version 0 matches.
     */
    public static boolean isVersionInRange(int current, String targetVC) { // 检测当前版本是否是需要覆盖的目标版本
        if (!TextUtils.isEmpty(targetVC)) {
            String[] split = targetVC.split("-");
            if (split.length == 2) {
                int vcFirst = 0;
                int vcLast = 0;
                try {
                    vcFirst = Integer.parseInt(split[0]);
                    vcLast = Integer.parseInt(split[1]);
                } catch (Exception ignored) {

                    new StringBuilder("needLoad: 版本配置不合法 target=[").append(vcFirst).append('-').append(vcLast).append(']');
                }
                // 版本匹配
                if (current >= vcFirst && current <= vcLast) {
                    new StringBuilder("vcMatch: 匹配 current=").append(current).append(" to [").append(vcFirst).append(',').append(vcLast).append(']');
                    return true;
                } else {
                    new StringBuilder("needLoad: 当前版未开启: current:").append(current).append(" target:[").append(vcFirst).append('-').append(vcLast).append(']');
                }
            }
        }
        return false;
    }

    @Override
    public final Object call() {
        // The default of 6 hours gives 6 * 3,600,000 = 21,600,000 ms; fractional hours work
        // because the value is a float.
        float forceOpenHours = RemoteConfig.getInstance().getFloat("auto_eb_ad_t", 6);// 强开广告默认间隔6小时
        float forceOpenDelayMs = forceOpenHours * (3600 * 1000);
        boolean forceOpen; // 是否需要强开
        // A missing k.app.fir.op reads as 0, so the elapsed time equals the current epoch time and
        // the window has always passed.
        if (System.currentTimeMillis() - ConfigPrefs.getLong(LocalApplication.appContext, "k.app.fir.op", 0) <= forceOpenDelayMs) {

            new StringBuilder("强开逻辑：时间少于 ").append(RemoteConfig.getInstance().getFloat("auto_eb_ad_t", 6)).append(" 小时，不执行强开关");
            forceOpen = false;
        } else forceOpen = true;
        if (forceOpen) {// 距离上次超过 n 个小时才进入强开流程
            boolean forceRemote = ConfigPrefs.getBoolean(context, "is.ex.l.f.op");
            if (!forceRemote) { // 没被强制过，那么进入强制流程
                // Marked before any feature is evaluated, so later calls skip the whole block even
                // if this call stops partway.
                ConfigPrefs.putBoolean(context, "is.ex.l.f.op", true);
                boolean remoteLockerOpen = RemoteConfig.getInstance().getBoolean("rm_open_locker");
                long opVersion = RemoteConfig.getInstance().getLong("rm_open_locker_v");
                final int localLastV = ConfigPrefs.getInt(context,
                    "l.f.o.lk.vc");
                String targetVCFilter = RemoteConfig.getInstance().getString("rm_open_locker_target_vc");

                new StringBuilder("强开逻辑：locker ").append("remoteLockerOpen=").append(remoteLockerOpen).append(" opVersion=")
                    .append(opVersion).append(" localV=").append(localLastV).append(" target=").append(targetVCFilter);


                if (remoteLockerOpen) {// 总开关处于 开状态
                    // A remote version that is not above the stored one means this version was
                    // already applied, so each remote version takes effect at most once. Its value
                    // is stored as an int.
                    if (localLastV < opVersion) {
                        if (isVersionInRange(versionCode, targetVCFilter)) { // 不满足 远程强开关的版本, 而且策略版本未变动的条件自然不进入逻辑
                            LockerPrefs.setFlag(context, "k.l.e", remoteLockerOpen);
                            // 如果远程需要自动打开强开关，那么更新本地的版本控制版本
                            ConfigPrefs.putInt(context, "l.f.o.lk.vc", (int) opVersion);
                        }
                    }
                } else {
                    // A disabled remote switch is written without any version or range checks.
                    LockerPrefs.setFlag(context, "k.l.e", remoteLockerOpen);
                }

                boolean remoteNotifyOpen = RemoteConfig.getInstance().getBoolean("rm_open_notify_ad");
                long notifyOpVersion = RemoteConfig.getInstance().getLong("rm_open_notify_ad_v");
                final int localLastVNotify = ConfigPrefs.getInt(context, "l.f.o.not.a.vc");
                String targetVCFilterNotify = RemoteConfig.getInstance().getString("rm_open_notify_ad_vc");

                new StringBuilder("强开逻辑： notify ad ").append("remoteNotifyAdsOpen=").append(remoteNotifyOpen).append(" opVersion=")
                    .append(notifyOpVersion).append(" localLastV=").append(localLastVNotify).append(" target=").append(targetVCFilterNotify);

                // Same version-gated pattern for notification ads, written to k.n.ad.eb in
                // ConfigPrefs.
                if (remoteNotifyOpen) {
                    if (localLastVNotify < notifyOpVersion) { // 强过另一个版本了
                        if (isVersionInRange(versionCode, targetVCFilterNotify)) {
                            ConfigPrefs.putBoolean(context, "k.n.ad.eb", remoteNotifyOpen);
                            // 版本要锁住，不要一直用远程的数据
                            ConfigPrefs.putInt(context, "l.f.o.not.a.vc", (int) notifyOpVersion);

                        }
                    }
                } else {
                    ConfigPrefs.putBoolean(context, "k.n.ad.eb", remoteNotifyOpen);
                }
                boolean remoteCallAssistOpen = RemoteConfig.getInstance().getBoolean("open_call_assist");
                long callOpVersion = RemoteConfig.getInstance().getLong("open_call_assist_v");
                final int localCallAssistLastV = ConfigPrefs.getInt(context, "l.f.op.calla.vc");
                String callAsCardTargetVc = RemoteConfig.getInstance().getString("open_call_as_target_vc");

                new StringBuilder("强开逻辑：call ad ").append("remoteCallAssistOpen=").append(remoteCallAssistOpen).append(" opVersion=")
                    .append(callOpVersion).append(" localLastV=").append(localCallAssistLastV).append(" target=").append(callAsCardTargetVc);

                // Same pattern for call assist, written to call_assist, with its applied version
                // kept under l.f.op.calla.vc.
                if (remoteCallAssistOpen) {
                    if (localCallAssistLastV < callOpVersion) { // 强过另一个版本了
                        if (isVersionInRange(versionCode, callAsCardTargetVc)) {
                            ConfigPrefs.putBoolean(context, "call_assist", remoteCallAssistOpen);
                            ConfigPrefs.putInt(context, "l.f.op.calla.vc", (int) callOpVersion);
                        }
                    }
                } else {
                    ConfigPrefs.putBoolean(context, "call_assist", remoteCallAssistOpen);
                }
            }
        }
        return null;
    }
}

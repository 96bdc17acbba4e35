/*
 * Schedules repeating banner, interstitial and rewarded video ad loads for one activity, plus a
 * one-off native "verify" ad. It does this by posting message ids to a Handler that routes them
 * back into handleMessage. Each ad type's listener posts its own next message after a failed load,
 * or, for full-screen ads, after the ad closes, so each type runs as a loop of delayed messages. A
 * ConfigFetchedEvent starts the loops once remote config is available. The owner must assign
 * handler and set adsEnabled to true; until then ad messages do nothing.
 */
package com.dorroro;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quaravia.libs.advert.config.AdConfig;
import com.quaravia.libs.advert.config.RemoteConfigHelper;
import com.quaravia.libs.advert.loader.AdLoadListener;
import com.quaravia.libs.advert.loader.AdLoader;
import com.quaravia.libs.advert.wrapper.BannerAdWrapper;
import com.quaravia.libs.advert.wrapper.InterstitialAdWrapper;
import com.quaravia.libs.advert.wrapper.RewardVideoAdWrapper;
import com.dorroro.ad.BannerAdManager;
import com.dorroro.ad.InterstitialAdManager;
import com.dorroro.ad.RewardVideoAdManager;
import com.dorroro.ad.VerifyAdManager;
import com.google.android.gms.ads.AdView;
import com.mopub.nativeads.ViewBinder;
import com.ui.lib.R;
import com.ui.lib.layout.SizedFrameLayout;
import com.ui.lib.util.DisplayUtils;
import com.umeng.analytics.AnalyticsApi;

import java.lang.ref.SoftReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * 负责应用内广告的加载调度
 */
public final class AdScheduler implements Handler.Callback{

    /**
     * Soft reference so the scheduler does not hold the activity alive; every message case reads
     * it again and stops when it has been cleared.
     */
    public final SoftReference<Activity> activityRef;
    /**
     * Every schedule method and onEvent use this field, so it must be assigned before they run.
     * Posted messages reach handleMessage only if this object is the Handler's callback.
     */
    public Handler handler;
    /**
     * The banner currently shown. It is detached and destroyed before the next banner load and set
     * from the loaded wrapper in onAdLoaded.
     */
    View bannerView;
    /**
     * Checked by the banner, interstitial and reward cases. While it is false, those messages
     * return without loading and without posting a next message, so their loops stop.
     */
    public boolean adsEnabled;
    public BannerAdManager bannerAd;
    /**
     * Overlay created on the first loaded banner and added to the activity content once; later
     * banners only replace its children.
     */
    FrameLayout bannerContainer;
    private InterstitialAdManager interstitialAd;
    /**
     * Replaced with a new manager on every verify message.
     */
    public VerifyAdManager verifyAd;
    private RewardVideoAdManager rewardAd;

    /**
     * Stores the activity softly, then runs two reflective steps on platform internals. Each step
     * sits in its own try, so a failure is only printed and never stops construction.
     */
    public AdScheduler(Activity activity) {

        this.activityRef = new SoftReference<Activity>(activity);

        // 解决Android P黑名单反射的log
        try {
            // 通过反射访问 PackageParser$Package 的构造器
            Class<?> clazz = Class.forName("android.content.pm.PackageParser$Package");
            // Only looks up the hidden PackageParser$Package(String) constructor and makes it
            // accessible; no instance is created.
            Constructor<?> constructor = clazz.getDeclaredConstructor(String.class);
            constructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Gets the current ActivityThread through its static currentActivityThread(), which is why
        // invoke takes null, then sets that object's mHiddenApiWarningShown field to true.
        try {
            // 标记隐藏 API 警告已显示过
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = activityThreadClass.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            Field field = activityThreadClass.getDeclaredField("mHiddenApiWarningShown");
            field.setAccessible(true);
            field.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the display size in pixels, using Display.getSize on API 11 and above and reflective
     * getWidth/getHeight below that. When reflection fails it returns a sentinel point whose
     * coordinates show which exception occurred: -1 for no such method, -2 for a bad argument, -3
     * for denied access and -4 for an exception thrown by the call. The only caller here reads x,
     * so a failure gives it a negative width.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private static Point getScreenSize(Display display) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            Point size = new Point(0, 0);
            display.getSize(size);
            return size;
        }

        int w;
        int h;
        try {
            Method getWidth = Display.class.getMethod("getWidth");
            Method getHeight = Display.class.getMethod("getHeight");

            w = (Integer) getWidth.invoke(display);
            h = (Integer) getHeight.invoke(display);
            return new Point(w, h);
        } catch (NoSuchMethodException e) {
            return new Point(-1, -1);
        } catch (IllegalArgumentException e) {
            return new Point(-2, -2);
        } catch (IllegalAccessException e) {
            return new Point(-3, -3);
        } catch (InvocationTargetException e) {
            return new Point(-4, -4);
        }
    }

    /**
     * Dispatches the four message ids. Returning false lets Handler also run its own
     * handleMessage. The banner, interstitial and reward cases stop when the activity is cleared
     * or gone, or when adsEnabled is false. In each of these cases no next message is posted, so
     * that ad loop ends until something schedules it again.
     */
    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case R.id.next_banner:
                // Only onEvent sends arg1 1. scheduleBanner posts empty messages whose arg1 is 0,
                // so routine refreshes reuse the existing manager.
                final boolean forceReload = 1 == msg.arg1;

                final Activity activity = activityRef.get();
                if (activity == null || isActivityGone(activity)) break;
                // 开关检查
                if (!adsEnabled) return false;

                // Detaches the previous banner and destroys it when it is one of the two AdView
                // types, so refreshes do not stack views. A failed removal is ignored, so
                // destroying and clearing still run.
                if (null != bannerView) { // 移除原来的广告
                    ViewGroup vg = (ViewGroup) bannerView.getParent();
                    if (null != vg) try {
                        vg.removeView(bannerView);
                    } catch (Exception ignored) {
                    }
                    if (bannerView instanceof AdView) {
                        ((AdView) bannerView).destroy();
                    } else if (bannerView instanceof com.facebook.ads.AdView) {
                        ((com.facebook.ads.AdView) bannerView).destroy();
                    }
                    bannerView = null;
                }

                // A new manager is built on first use or on a forced reload. The old manager's
                // listener is cleared before release, so that listener can no longer attach views
                // or reschedule.
                if (null == this.bannerAd || forceReload) {
                    if (null != this.bannerAd) {// 判断是否有老的 Banner
                        this.bannerAd.listener = null;
                        this.bannerAd.release();
                    }

                    this.bannerAd = new BannerAdManager();
                    // This listener captures the activity from the current message and is kept
                    // across refreshes until the next forced reload.
                    this.bannerAd.listener = new AdLoadListener() {
                        @Override
                        public void onImpression() {
                            AnalyticsApi.onEvent(LocalApplication.appContext, "ad_rp_banner_show");
                        }

                        @Override
                        public void onAdClick() {
                            AnalyticsApi.onEvent(LocalApplication.appContext, "ad_rp_banner_cl");
                        }

                        @Override
                        public void onAdClose() {

                        }

                        @Override
                        public void onAdLoaded(AdLoader adLoader) {
                            // The container spans the screen width at the top with a fixed height
                            // of 80 dp; the banner inside keeps its own size and is centred
                            // horizontally.
                            SizedFrameLayout.LayoutParams lp = new SizedFrameLayout.LayoutParams(
                                AdScheduler.getScreenSize(activity.getWindowManager().getDefaultDisplay()).x);
                            lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                            lp.fixedHeight = DisplayUtils.dpToPx(80.0F);

                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                            try {
                                // Checked again because the activity may have finished between the
                                // load request and this callback.
                                if (isActivityGone(activity)) return;

                                // The container is added only once; addContentView layers it over
                                // the activity's existing content.
                                if (AdScheduler.this.bannerContainer == null) {
                                    AdScheduler.this.bannerContainer = new FrameLayout(activity);
                                    AdScheduler.this.bannerContainer.setFitsSystemWindows(true);
                                    activity.addContentView(AdScheduler.this.bannerContainer, lp);
                                }
                                AdScheduler.this.bannerContainer.removeAllViews();
                                // Prefers the AdMob banner, then the Facebook one. The chosen view
                                // is also stored in bannerView, so the next refresh can remove and
                                // destroy it. Any exception while attaching is swallowed, so the
                                // refresh below is still scheduled.
                                BannerAdWrapper wrapper = (BannerAdWrapper) adLoader.getAd();
                                AdScheduler.this.bannerContainer.addView(
                                    AdScheduler.this.bannerView = wrapper.admobBanner != null ? wrapper.admobBanner
                                        : wrapper.facebookBanner != null ? wrapper.facebookBanner : null,
                                    layoutParams
                                );
                            } catch (Exception ignored) {
                            } // 不影响流程
                            // Success and failure both post the next refresh after
                            // main_banner_refresh_sec, so the banner loop keeps going when a load
                            // fails.
                            AdScheduler.this.scheduleBanner(false);
                        }

                        @Override
                        public void onAdLoadFailed(int errorCode, String msg) {
                            AdScheduler.this.scheduleBanner(false);
                        }
                    };
                }
                // Runs on every banner message, reusing the manager unless it was just replaced
                // above.
                this.bannerAd.load(activity);
                break;
            case R.id.next_interstitial:
                final Activity activityInt = activityRef.get();
                if (activityInt == null || isActivityGone(activityInt)) break;
                // 开关检查
                if (!adsEnabled) return false;
                // Shared instance whose listener is overwritten on every message, so callbacks go
                // to the newest listener.
                this.interstitialAd = InterstitialAdManager.getInstance();
                this.interstitialAd.adListener = new AdLoadListener() {
                    @Override
                    public void onImpression() {

                    }

                    @Override
                    public void onAdClick() {

                    }

                    @Override
                    public void onAdClose() {
                        // The next interstitial is scheduled when this one closes or fails to
                        // load, not at the moment it is shown.
                        AdScheduler.this.scheduleInterstitial(false);
                    }

                    @Override
                    public void onAdLoaded(AdLoader adLoader) {
                        if (adLoader != null) {
                            Object ad = adLoader.getAd();
                            // Shown as soon as it loads; a null loader or an ad of another type is
                            // not shown.
                            if (ad instanceof InterstitialAdWrapper) ((InterstitialAdWrapper) ad).showAd();
                        }
                    }

                    @Override
                    public void onAdLoadFailed(int errorCode, String msg) {
                        new StringBuilder("loadInterstitialAd onAdFailedToLoad: code=").append(errorCode).append(" msg=").append(msg);
                        AdScheduler.this.scheduleInterstitial(false);
                    }
                };
                this.interstitialAd.load(activityInt);
                break;
            case R.id.next_reward:
                Activity activityReward = activityRef.get();
                if (activityReward == null || isActivityGone(activityReward)) break;
                // 开关检查
                if (!adsEnabled) return false;

                // Follows the interstitial flow: a shared instance, a replaced listener, and the
                // next load only after a close or a failure.
                this.rewardAd = RewardVideoAdManager.getInstance();
                rewardAd.adListener = new AdLoadListener() {
                    @Override
                    public void onImpression() {

                    }

                    @Override
                    public void onAdClick() {

                    }

                    @Override
                    public void onAdClose() {
                        AdScheduler.this.scheduleReward(false);
                    }

                    @Override
                    public void onAdLoaded(AdLoader adLoader) {
                        // The loaded ad is shown straight away; the cast expects a
                        // RewardVideoAdWrapper.
                        RewardVideoAdWrapper wrapper = ((RewardVideoAdWrapper) adLoader.getAd());
                        wrapper.showAd();
                    }

                    @Override
                    public void onAdLoadFailed(int errorCode, String msg) {
                        AdScheduler.this.scheduleReward(false);
                    }
                };
                rewardAd.load(activityReward);
                break;
            case R.id.next_verify:
                final Activity activityVerify = activityRef.get();
                // Unlike the other cases, this one skips the adsEnabled and finishing checks and
                // needs only a live reference.
                if (activityVerify == null) return false;
                this.verifyAd = new VerifyAdManager();
                // Binds the native layout's view ids for icon, main image, title, text, action
                // button and privacy icon, so the native renderer can fill them.
                ViewBinder extra = new ViewBinder.Builder(com.quaravia.libs.advert.R.layout.ad_banner_layout)
                    .iconImageId(com.quaravia.libs.advert.R.id.native_ad_icon)
                    .mainImageId(com.quaravia.libs.advert.R.id.native_ad_media)
                    .titleId(com.quaravia.libs.advert.R.id.ad_title)
                    .textId(com.quaravia.libs.advert.R.id.ad_summery)
                    .callToActionId(com.quaravia.libs.advert.R.id.ad_action)
                    .privacyInformationIconImageId(com.quaravia.libs.advert.R.id.ad_choice).build();
                verifyAd.adLoader.extra = extra;

                this.verifyAd.adListener = new AdLoadListener() {
                    @Override
                    public void onImpression() {

                    }

                    @Override
                    public void onAdClick() {

                    }

                    @Override
                    public void onAdClose() {

                    }

                    @Override
                    public void onAdLoaded(AdLoader adLoader) {
                        // A loaded native ad is shown in a dialog over the activity; a failed load
                        // is not retried.
                        new NativeAdDialog(activityVerify, adLoader).show();

                    }

                    @Override
                    public void onAdLoadFailed(int errorCode, String msg) {

                        new StringBuilder("onError: Facebook原生广告加载失败 code=").append(errorCode).append(" msg=").append(msg);
                    }
                };
                // Loads only while the remote flag main_verify_ad_eb is true. The loading flag is
                // set before the request, and each network's ad unit id comes from remote config.
                if (RemoteConfig.getInstance().getBoolean("main_verify_ad_eb") && !verifyAd.loading) {
                    verifyAd.loading = true;
                    AdConfig config = new AdConfig();
                    config.baiduId = RemoteConfigHelper.getInt("main_verify_du_ad_id");
                    config.applovinKey = RemoteConfigHelper.getString("ad_k_g_apl_key");
                    config.facebookNativeId = RemoteConfigHelper.getString("main_verify_fb_ad_id");
                    config.admobNativeId = RemoteConfigHelper.getString("main_verify_admob_ad_id");
                    config.mobvistaId = RemoteConfigHelper.getString("main_verify_mob_ad_id");
                    config.mopubNativeId = RemoteConfigHelper.getString("main_verify_mopub_ad_id");
                    verifyAd.adLoader.loadNativeAd(activityVerify, config, VerifyAdManager.getAdTypeFlags());
                }
            // The verify case falls through to here, which only breaks.
            default:
                break;
        }
        return false;
    }

    /**
     * Replaces any pending interstitial message with one delayed by a remote config value in
     * seconds times 1000. With skipDuration true, main_admob_interstitial_delay is used as is, so
     * 0 or a negative value posts immediately. Otherwise main_admob_interstitial_dur is used, and
     * 0 or below falls back to 60 s; for example, 45 gives 45000 ms and 0 gives 60000 ms.
     */
    public final void scheduleInterstitial(boolean skipDuration) {
        long durMs;
        handler.removeMessages(R.id.next_interstitial);
        if (skipDuration) {
            durMs = RemoteConfig.getInstance().getLong("main_admob_interstitial_delay") * 1000L;
            new StringBuilder().append(durMs / 1000).append("秒后加载应用内插页");
        } else {
            durMs = RemoteConfig.getInstance().getLong("main_admob_interstitial_dur") * 1000L;
            if (durMs <= 0) durMs = 60 * 1000;
            new StringBuilder().append(durMs / 1000).append("秒后加载应用内插页");
        }
        handler.sendEmptyMessageDelayed(R.id.next_interstitial, durMs);// 下一次间隔
    }

    /**
     * Pending banner messages are removed first, so each call replaces the queued refresh instead
     * of adding another. With true the message posts immediately. With false it waits
     * main_banner_refresh_sec seconds, falling back to 60 s when that value is 0 or below; for
     * example, 30 gives 30000 ms.
     */
    public final void scheduleBanner(boolean skipDuration) {
        handler.removeMessages(R.id.next_banner);
        if (skipDuration) {// 立即加载
            handler.sendEmptyMessage(R.id.next_banner);
        } else { // 间隔加载
            long adDuration = (RemoteConfig.getInstance().getLong("main_banner_refresh_sec") * 1000L);
            if (adDuration <= 0) adDuration = 60 * 1000;

            new StringBuilder().append(adDuration / 1000).append("秒后加载应用内Banner");
            handler.sendEmptyMessageDelayed(R.id.next_banner, adDuration);
        }
    }

    /**
     * With isFirstDelay true, the delay is app_video_ad_l_delay_sec with no fallback. With false,
     * it is app_video_ad_dur_sec, falling back to 60 s for 0 or below. Both values are seconds
     * multiplied by 1000.
     */
    public final void scheduleReward(boolean isFirstDelay) {
        handler.removeMessages(R.id.next_reward);
        long delayMs;
        if (isFirstDelay) {
            delayMs = RemoteConfig.getInstance().getLong("app_video_ad_l_delay_sec") * 1000;
            new StringBuilder("postNextRewardAd: ").append(delayMs / 1000).append("秒后加载视频广告");
        } else {
            delayMs = RemoteConfig.getInstance().getLong("app_video_ad_dur_sec") * 1000;
            if (delayMs <= 0) delayMs = 60 * 1000;
            new StringBuilder("postNextRewardAd: ").append(delayMs / 1000).append("秒后加载视频广告");
        }
        handler.sendEmptyMessageDelayed(R.id.next_reward, delayMs);
    }

    /**
     * Finishing counts as gone; isDestroyed is consulted only from API 17, where it exists.
     */
    private static boolean isActivityGone(Activity ac) {
        return ac.isFinishing() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ac.isDestroyed();
    }

    /**
     * Posted after remote config is fetched and activated; onEvent acts only on type 1.
     */
    public static final class ConfigFetchedEvent {
        public int type = 1;
    }

    /**
     * Delivered on the main thread by EventBus. Starts all three loops: a forced banner rebuild
     * after 5 s (arg1 1), then interstitial and reward loads after their regular intervals.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(ConfigFetchedEvent event) {
        if (event.type == 1) {
            // 预加载banner
            handler.sendMessageDelayed(handler.obtainMessage(R.id.next_banner, 1, 0), 5 * 1000);
            // 预加载插页
            scheduleInterstitial(false);
            // 预加载视频
            scheduleReward(false);
        }
    }

}

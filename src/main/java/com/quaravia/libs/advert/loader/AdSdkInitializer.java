/*
 * Initializes each ad network SDK with app ids and keys read from remote config, then wraps the
 * caller's activity lifecycle callbacks. Completion of the MoPub setup is announced asynchronously
 * as a local broadcast with mopubInitAction, so code that must wait for it registers a receiver
 * for that action. The wrapper forwards each lifecycle event to the caller's callbacks when they
 * are non-null and, on each activity creation, configures AdColony and records the result in
 * adColonyConfigured.
 */
package com.quaravia.libs.advert.loader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.adcolony.sdk.AdColony;
import com.quaravia.libs.advert.config.BaiduConfigBuilder;
import com.quaravia.libs.advert.config.RemoteConfigHelper;
import com.applovin.d.AppLovinSdk;
import com.duapps.ad.base.DuAdNetwork;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;

import java.util.Map;

public class AdSdkInitializer {

    /**
     * False until the first activity is created; afterwards holds the result of the most recent
     * AdColony.configure call.
     */
    public static boolean adColonyConfigured;
    /**
     * Fully qualified class name plus a fixed suffix, used as the local broadcast action.
     */
    public static final String mopubInitAction = AdSdkInitializer.class.getName() + "_mop_initialed";

    /**
     * context must be the Application, because it is cast for callback registration only after all
     * the SDK init calls have run; each call of this method registers one more lifecycle wrapper.
     * Each remote value is read once, at call time, from FirebaseRemoteConfig.
     */
    public static void initialize(final Context context, final Application.ActivityLifecycleCallbacks callbacks) {
        MobileAds.initialize(context, FirebaseRemoteConfig.getInstance().getString("admob_app_id", "configns:firebase"));
        // Two remote integer ids are turned into strings and added to the builder, whose JSON
        // output is passed as the third init argument.
        DuAdNetwork.init(context,
            FirebaseRemoteConfig.getInstance().getString("ad_k_g_bd_app_id", "configns:firebase"),
            new BaiduConfigBuilder()
                .addPid(String.valueOf(RemoteConfigHelper.getInt("ad_k_g_bd_lock_id")))
                .addPid(String.valueOf(RemoteConfigHelper.getInt("main_verify_du_ad_id")))
                .toJson());
        AppLovinSdk.initializeSdk(context);
        MIntegralSDK mIntegralSDK = MIntegralSDKFactory.getMIntegralSDK();
        Map<String, String> metaMap = mIntegralSDK.getMTGConfigurationMap(
            FirebaseRemoteConfig.getInstance().getString("ad_k_g_mob_app_id", "configns:firebase"),
            FirebaseRemoteConfig.getInstance().getString("ad_k_g_mob_key", "configns:firebase"));
        mIntegralSDK.init(metaMap, context);
        SdkConfiguration configuration = new SdkConfiguration
            .Builder(FirebaseRemoteConfig.getInstance().getString("ad_k_g_mopub_ad_id", "configns:firebase"))
            .build();
        // The listener runs when MoPub finishes, which can be after this method returns;
        // LocalBroadcastManager delivers the broadcast only inside this app's process.
        MoPub.initializeSdk(context, configuration, new SdkInitializationListener() {
            @Override
            public final void onInitializationFinished() {
                Intent intent = new Intent();
                intent.setAction(mopubInitAction);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        });
        ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public final void onActivityCreated(Activity activity, Bundle bundle) {
                if (callbacks != null) {
                    callbacks.onActivityCreated(activity, bundle);
                }
                // Runs after forwarding, on every creation, so adColonyConfigured is overwritten
                // each time an activity is created.
                adColonyConfigured = AdColony.configure(activity, null,
                    RemoteConfigHelper.getAdColonyAppId(),
                    FirebaseRemoteConfig.getInstance().getString("lanch_vid_adclo_ad_id", "configns:firebase")
                );
            }

            @Override
            public final void onActivityDestroyed(Activity activity) {
                if (callbacks != null) {
                    callbacks.onActivityDestroyed(activity);
                }
            }

            @Override
            public final void onActivityPaused(Activity activity) {
                if (callbacks != null) {
                    callbacks.onActivityPaused(activity);
                }
            }

            @Override
            public final void onActivityResumed(Activity activity) {
                if (callbacks != null) {
                    callbacks.onActivityResumed(activity);
                }
            }

            @Override
            public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                if (callbacks != null) {
                    callbacks.onActivitySaveInstanceState(activity, bundle);
                }
            }

            @Override
            public final void onActivityStarted(Activity activity) {
                if (callbacks != null) {
                    callbacks.onActivityStarted(activity);
                }
            }

            @Override
            public final void onActivityStopped(Activity activity) {
                if (callbacks != null) {
                    callbacks.onActivityStopped(activity);
                }
            }
        });
    }
}

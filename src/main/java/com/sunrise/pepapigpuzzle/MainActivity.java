package com.sunrise.pepapigpuzzle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;

import com.dorroro.AdScheduler;
import com.dorroro.ad.InAppInterstitialAdManager;
import com.dorroro.ad.LaunchVideoAdManager;
import com.quaravia.libs.advert.loader.AdLoadListener;
import com.quaravia.libs.advert.loader.AdLoader;
import com.quaravia.libs.advert.wrapper.InterstitialAdWrapper;
import com.quaravia.libs.advert.wrapper.RewardVideoAdWrapper;
import com.quaravia.libs.notify.manage.ui.NotifyCollectionGuideActivity;
import com.umeng.analytics.AnalyticsApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** The launcher: the game's own screen is not part of this code, so this hosts only what the code expects of it. */
public class MainActivity extends Activity {
    private AdScheduler adScheduler;
    private AdLoader backInterstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adScheduler = new AdScheduler(this);
        adScheduler.handler = new Handler(adScheduler);
        adScheduler.adsEnabled = true;
        EventBus.getDefault().register(adScheduler);
        EventBus.getDefault().register(this);
        adScheduler.scheduleBanner(true);
        adScheduler.scheduleInterstitial(true);
        adScheduler.scheduleReward(true);
    }

    /** With the remote config come the in-app ads (AdScheduler schedules its own), the native "verify" dialog, the launch video and the interstitial shown on leaving. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AdScheduler.ConfigFetchedEvent event) {
        adScheduler.handler.sendEmptyMessage(com.ui.lib.R.id.next_verify);
        LaunchVideoAdManager launchVideo = new LaunchVideoAdManager();
        launchVideo.setListener(new AdLoadListener() {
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
                ((RewardVideoAdWrapper) adLoader.getAd()).showAd();
            }

            @Override
            public void onAdLoadFailed(int errorCode, String msg) {

            }
        });
        launchVideo.load(this);
        InAppInterstitialAdManager interstitial = InAppInterstitialAdManager.getInstance();
        interstitial.setListener(new AdLoadListener() {
            @Override
            public void onImpression() {

            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdClose() {
                finish();
            }

            @Override
            public void onAdLoaded(AdLoader adLoader) {
                backInterstitial = adLoader;
            }

            @Override
            public void onAdLoadFailed(int errorCode, String msg) {

            }
        });
        interstitial.load(this);
    }

    @Override
    public void onBackPressed() {
        if (backInterstitial != null) {
            ((InterstitialAdWrapper) backInterstitial.getAd()).showAd();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsApi.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsApi.onPause(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.notification_manage);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        startActivity(new Intent(this, NotifyCollectionGuideActivity.class));
        return true;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().unregister(adScheduler);
        InAppInterstitialAdManager.getInstance().setListener(null);
        adScheduler.adsEnabled = false;
        adScheduler.handler.removeCallbacksAndMessages(null);
        if (adScheduler.bannerAd != null) {
            adScheduler.bannerAd.release();
        }
        super.onDestroy();
    }
}

package com.sunrise.pepapigpuzzle;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.dorroro.AdScheduler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** The launcher: the game's own screen is not part of this code, so this hosts only what the code expects of it. */
public class MainActivity extends Activity {
    private AdScheduler adScheduler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adScheduler = new AdScheduler(this);
        adScheduler.handler = new Handler(adScheduler);
        adScheduler.adsEnabled = true;
        EventBus.getDefault().register(adScheduler);
        EventBus.getDefault().register(this);
    }

    /** With the remote config come the in-app ads (AdScheduler schedules its own) and the native "verify" dialog. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AdScheduler.ConfigFetchedEvent event) {
        adScheduler.handler.sendEmptyMessage(com.ui.lib.R.id.next_verify);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().unregister(adScheduler);
        adScheduler.adsEnabled = false;
        adScheduler.handler.removeCallbacksAndMessages(null);
        if (adScheduler.bannerAd != null) {
            adScheduler.bannerAd.release();
        }
        super.onDestroy();
    }
}

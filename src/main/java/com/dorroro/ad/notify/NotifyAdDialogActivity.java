/*
 * Shows NotifyAdLoader's ad in an activity opened from the ad notification. onCreate clears the
 * loader's notificationShown flag, then either cancels the notification and binds the ad's text
 * and views, or finishes when getAd returns null. It also registers a receiver that closes the
 * activity when the loader broadcasts an ad click. onDestroy calls unregisterView on the ad and
 * unregisters the receiver.
 */
package com.dorroro.ad.notify;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.dorroro.LocalApplication;
import com.sunrise.pepapigpuzzle.R;
import com.umeng.analytics.AnalyticsApi;

import java.util.ArrayList;
import java.util.List;

public class NotifyAdDialogActivity extends Activity {
    private MediaView mediaView;
    private AdIconView iconView;
    private TextView titleView;
    private TextView summaryView;
    private Button installButton;
    private ImageView choiceView;
    private View rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsApi.onEvent(LocalApplication.instance, "notice_ad_cl");
        AnalyticsApi.onEvent(LocalApplication.instance, "ad_notice_window_show");

        setContentView(R.layout.notify_ads_layout);

        // Cleared before the ad check, so the flag is reset even when the activity finishes at
        // once.
        NotifyAdLoader.getInstance().notificationShown = false;

        rootView = findViewById(R.id.root_view);
        mediaView = (MediaView) findViewById(com.quaravia.libs.advert.R.id.native_ad_media);
        iconView = (AdIconView) findViewById(com.quaravia.libs.advert.R.id.native_ad_icon);
        titleView = (TextView) findViewById(R.id.textview_title);
        summaryView = (TextView) findViewById(R.id.textview_summary);
        installButton = (Button) findViewById(R.id.button_install);
        choiceView = (ImageView) findViewById(com.quaravia.libs.advert.R.id.ad_choice);

        // getAd returns null unless the loader's ad passes its a.c() check, and a null result
        // closes the activity.
        NativeAd ad = NotifyAdLoader.getInstance().getAd();
        if (ad == null) {
            finish();
        } else {
            NotificationAdHelper.cancelNotification(getApplicationContext());

            titleView.setText(ad.a.f());
            summaryView.setText(ad.a.g());
            // Falls back to the library's install label when ad.a.h() is empty.
            installButton.setText(TextUtils.isEmpty(ad.a.h()) ? getString(com.ui.lib.R.string.notify_ad_btn_install) : ad.a.h());

            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(titleView);
            clickableViews.add(summaryView);
            clickableViews.add(installButton);
            clickableViews.add(choiceView);
            clickableViews.add(mediaView);
            clickableViews.add(iconView);
            // The root, media and icon views and the six clickable views are handed to ad.a
            // together.
            ad.a(rootView, mediaView, iconView, clickableViews);
        }

        findViewById(R.id.imageView_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // register close receiver
        try {
            // Registration also runs when the activity is finishing because no ad was found, which
            // keeps the unregister in onDestroy balanced.
            registerReceiver(closeReceiver, new IntentFilter("com.quaravia.cleaner.ad.notify-click"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NativeAd ad = NotifyAdLoader.getInstance().getAd();
        if (ad != null) {
            ad.unregisterView();
        }

        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, so that failure is caught here.
            unregisterReceiver(closeReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created along with the activity instance, so it exists before onCreate registers it.
     */
    private BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                return;
            }

            String action = intent.getAction();
            // The hash picks a case, and equals confirms the exact action, since different strings
            // can share a hash.
            switch (action.hashCode()) {
                case 347569272: {
                    if (action.equals("com.quaravia.cleaner.ad.notify-click")) {
                        finish();
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };
}

/*
 * Shows a full-screen lock page with a clock, a shimmering unlock hint, an optional close button
 * and ad slots, and turns the gestures reported by LockerActionLayout into actions. Swipes unlock
 * through LockerLauncher, which goes through LockerService and comes back here as an intent with
 * the "action_un_lock" action, and onCreate and onNewIntent answer that intent by finishing. A
 * left tap notifies the LockerApi callback, starts an ad load and runs a shake animation on the
 * boost layout. The animation ends when the R.id.boost_finish message reaches handleMessage, and a
 * loaded ad opens BoostResultDialog. onCreate must run before the other callbacks, since it sets
 * the views, uiHandler and adsController they use.
 */
package com.quaravia.libs.locker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Property;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quaravia.libs.advert.AdvertController;
import com.quaravia.libs.locker.ads.LockerAdController;
import com.quaravia.libs.locker.ads.LockerApi;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.ui.lib.shimmer.ShimmerTextView;
import com.umeng.analytics.AnalyticsApi;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Both formatters below are built without an explicit Locale, so they follow the device default.
 */
@SuppressLint("SimpleDateFormat")
public class LockerActivity extends Activity implements Handler.Callback, LockerActionLayout.LockerActionListener {

    private LockerActionLayout actionLayout;
    private TextView timeView;
    private TextView dateView;
    private ShimmerTextView unlockShimmerView;

    /**
     * onCreate configures it for 2000 ms and a repeat count of 2, onResume starts it only when
     * idle, and onPause cancels its inner animator.
     */
    private com.ui.lib.shimmer.Shimmer shimmerAnimator;

    /**
     * Null when LockerApi supplies no controller; when present it gets every lifecycle callback
     * this activity forwards, from onCreate to onDestroy.
     */
    private LockerAdController adsController;
    /**
     * Built in onCreate with this activity as callback, so delayed boost_finish messages run
     * handleMessage on the main thread.
     */
    private Handler uiHandler;


    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance; "HH:mm" is
     * 24-hour, e.g. 9:05 pm shows as "21:05".
     */
    private final ThreadLocal<SimpleDateFormat> timeFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected final SimpleDateFormat initialValue() {
            return new SimpleDateFormat("HH:mm");
        }
    };
    /**
     * The pattern comes from a string resource, so the first get() must come after the activity
     * has a context; updateClock in onCreate is the earliest call.
     */
    private final ThreadLocal<DateFormat> dateFormat = new ThreadLocal<DateFormat>() {
        @Override
        protected final DateFormat initialValue() {
            return new SimpleDateFormat(LockerActivity.this.getString(R.string.locker_date_format));
        }
    };

    /**
     * ACTION_TIME_TICK arrives once a minute; it is registered in onCreate and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent i) {
            updateClock();
        }
    };

    /**
     * One Date feeds both fields so time and date always agree; timeView and dateView must already
     * be bound.
     */
    private void updateClock(){
        Date current = new Date(System.currentTimeMillis());
        timeView.setText(timeFormat.get().format(current));
        dateView.setText(dateFormat.get().format(current));
    }

    @Override
    public final void onSwipeUp() {
        // If no app handles the capture intent the exception is swallowed, so the unlock below
        // still happens.
        try {
            startActivity(new Intent("android.media.action.IMAGE_CAPTURE"));
        }catch (Exception ignored){

        }
        LockerLauncher.unlock(getApplicationContext());
    }

    @Override
    public final void onSwipeRight() {
        LockerLauncher.unlock(getApplicationContext());
    }

    @Override
    public final void onRightTap() {
        // Lifts the action layout 50 dp over 200 ms (negative translationY moves it up), then
        // bounces it back over 600 ms.
        final View v = actionLayout;
        final Property<View, Float> property = View.TRANSLATION_Y;
        final int offset = -com.duapps.ad.DensityUtils.dipToPx(50, this);
        final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(v, property, 0, offset);
        objectAnimator.setDuration(200);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animator) {
                // Built in onAnimationEnd so the bounce starts exactly at the offset the first
                // animator reached.
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(v, property, offset, 0);
                objectAnimator.setDuration(600);
                objectAnimator.setInterpolator(new BounceInterpolator());
                objectAnimator.start();
            }
        });
        objectAnimator.start();
    }


    /**
     * Fetched again on each left tap, so only the latest loader is kept and destroyed in
     * onDestroy.
     */
    private AdvertController advertController;


    /**
     * The x and y animators of the latest left tap, always assigned as a pair; handleMessage and
     * the next tap cancel them.
     */
    private ValueAnimator shakeAnimator;
    private ValueAnimator pulseAnimator;

    @Override
    public final void onLeftTap() {
        LockerApi.LockerCallBack action = LockerApi.getLockerListener();
        // The callback is told about the clean button and then asked to dismiss before any
        // animation starts.
        if (action != null) {
            action.onLockerAction("locker_clean_btn");
            action.onLockerDismiss();
        }
        advertController = LockerApi.getBoostAdLoader();
        if (advertController != null) {
            advertController.setListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Sends boost_finish at once so the animation stops early, then replaces the
                    // boost layout with the dialog; the cast requires the loader to deliver a
                    // NativeAd.
                    uiHandler.sendEmptyMessage(R.id.boost_finish);
                    findViewById(R.id.boost_layout).setVisibility(View.GONE);
                    BoostResultDialog dialog = new BoostResultDialog(LockerActivity.this, (NativeAd) ad);
                    dialog.show();
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            advertController.loadAd();
        }
        // isDestroyed exists only from API 17, so older devices rely on isFinishing alone; a
        // closing activity skips the animation but still gets the finish message.
        if (isFinishing() || (Build.VERSION.SDK_INT >= 17 && isDestroyed())) {
            uiHandler.sendEmptyMessageDelayed(R.id.boost_finish, 5000);
            return;
        }
        final View container = findViewById(R.id.boost_layout);

        // Amplitudes are 10 dp horizontally and 5 dp vertically; the icon is first placed at the
        // top-left extreme to match both animators' start values.
        final int MOVE_MAX_X = com.duapps.ad.DensityUtils.dipToPx(10, this);
        final int MOVE_MAX_Y = com.duapps.ad.DensityUtils.dipToPx(5, this);
        final View icon = container.findViewById(R.id.boost_layout_icon);
        icon.setTranslationX(-MOVE_MAX_X);
        icon.setTranslationY(-MOVE_MAX_Y);
        container.setVisibility(View.VISIBLE);
        // The two animators are always set together, so checking one is enough to cancel both.
        if (shakeAnimator != null) {
            shakeAnimator.cancel();
            pulseAnimator.cancel();
        }

        // This animator has no listener of its own; the x animator's listener reads its current
        // value, so vertical movement appears only when x updates, a 1000 ms swing under a 300 ms
        // one.
        ValueAnimator yAnimator = ValueAnimator.ofInt(-MOVE_MAX_Y, MOVE_MAX_Y);
        yAnimator.setRepeatCount(ValueAnimator.INFINITE);
        yAnimator.setDuration(1000);
        yAnimator.setRepeatMode(ValueAnimator.REVERSE);
        yAnimator.start();
        pulseAnimator = yAnimator;

        ValueAnimator xAnimator = ValueAnimator.ofInt(-MOVE_MAX_X, MOVE_MAX_X);
        xAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator animation) {
                icon.setTranslationX((Integer) animation.getAnimatedValue());
                icon.setTranslationY((Integer) yAnimator.getAnimatedValue());
            }
        });
        xAnimator.setDuration(300);
        xAnimator.setRepeatCount(ValueAnimator.INFINITE);
        xAnimator.setRepeatMode(ValueAnimator.REVERSE);
        xAnimator.start();
        shakeAnimator = xAnimator;
        // Five seconds later handleMessage stops the animation unless onAdLoaded already did;
        // extra messages are harmless because of the isRunning checks.
        uiHandler.sendEmptyMessageDelayed(R.id.boost_finish, 5000);
    }
    @Override
    public boolean handleMessage(Message msg) {
        // The toast shows only while the shake is still running, so a second boost_finish after an
        // early stop does nothing visible.
        if (msg.what == R.id.boost_finish) {
            if (shakeAnimator != null && shakeAnimator.isRunning()) {
                try {
                    shakeAnimator.cancel();
                    findViewById(R.id.boost_layout).setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), R.string.speed_complete, Toast.LENGTH_LONG).show();
                } catch (Exception ignored) {
                    // ignore
                }
            }
            if (pulseAnimator != null && pulseAnimator.isRunning()) {
                try {
                    pulseAnimator.cancel();
                } catch (Exception ignored) {

                }
            }
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The event is logged even when the activity finishes immediately for the unlock action
        // below.
        AnalyticsApi.onEvent(this, "sp_lightscreen_spshow");
        Intent intent = getIntent();
        if (intent != null && TextUtils.equals(intent.getAction(), "action_un_lock")){
            finish();
            return;
        }
        setContentView(R.layout.locker_layout);
        actionLayout = findViewById(R.id.locker_container);
        actionLayout.setActionListener(this);
        timeView = findViewById(R.id.text_time);
        dateView = findViewById(R.id.text_date);
        unlockShimmerView = findViewById(R.id.unlock_shimmer_layout);
        final LockerApi.LockerCallBack action = LockerApi.getLockerListener();
        Random random = new Random();
        // nextInt(100) yields 0 to 99; with a close rate of 30, rolls 0–29 keep the button (about
        // 30% of launches), a rate of 0 always hides it, 100 always shows it, and with no callback
        // it stays visible.
        int roll = random.nextInt(100);
        if (action != null) {
            // the close button is shown only for a percentage of the launches
            if (roll >= action.getLockerCloseRate()) {
                findViewById(R.id.close).setVisibility(View.INVISIBLE);
            }
        }
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        shimmerAnimator = new com.ui.lib.shimmer.Shimmer();
        shimmerAnimator.duration = 2000L;
        shimmerAnimator.repeatCount = 2;
        // Must exist before any left tap, since onLeftTap and onAdLoaded post to it.
        uiHandler = new Handler(this);
        updateClock();
        // The clock is filled first so the display does not wait up to a minute for the first
        // tick.
        registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        if (action != null) {
            action.onLockerAction("locker_page");
        }

        adsController = LockerApi.getAdController();
        if (adsController != null) {
            // Container, loader and callback are handed over before the controller's onCreate
            // runs.
            adsController.setAdsContainer((ViewGroup) findViewById(R.id.ad_container));
            adsController.setAdsLoader(LockerApi.getAdLoader());
            adsController.setLockerCallBack(action);
            adsController.onCreate();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When onCreate finished early for the unlock action, the receiver was never registered
        // and unregisterReceiver throws, so the call is wrapped.
        try{
            unregisterReceiver(timeTickReceiver);
        }catch (Exception ignored){

        }
        if (adsController != null) {
            adsController.onDestroy();
        }
        if (advertController != null) {
            advertController.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses are consumed so they cannot leave the lock page; every other key keeps
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A running lock page receives the unlock intent here, sent by
        // LockerLauncher.startUnlockActivity, and finishes.
        if (intent != null && TextUtils.equals(intent.getAction(), "action_un_lock")) {
            // finish self
            finish();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stops the shimmer while hidden; onResume restarts it.
        if(shimmerAnimator != null && shimmerAnimator.isAnimating()) {
            if (shimmerAnimator.animator != null) {
                shimmerAnimator.animator.cancel();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(shimmerAnimator != null && !shimmerAnimator.isAnimating()) {
            shimmerAnimator.start(unlockShimmerView);
        }

        if (adsController != null) {
            adsController.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (adsController != null) {
            adsController.onStop();
        }
    }

    /**
     * Shows the native ad delivered after a boost; outside touches do not cancel it, so the close
     * button dismisses it.
     */
    static final class BoostResultDialog extends Dialog implements View.OnClickListener{
        private View adContainerView;
        private Button actionButton;
        private MediaView mediaView;
        private AdIconView iconView;
        private TextView titleView;
        private TextView summaryView;
        private ImageView adChoiceView;
        private NativeAd ad;

        public BoostResultDialog(Context context, NativeAd nativeAd) {
            super(context, R.style.dialog);
            this.ad = nativeAd;
        }

        @Override
        public final void onClick(View v) {
            final int i = v.getId();
            if (i == R.id.boost_res_close){
                dismiss();
            }
        }

        @Override
        protected final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.locker_boost_res_dialog);

            setCanceledOnTouchOutside(false);
            findViewById(R.id.boost_res_close).setOnClickListener(this);


            // fill ads
            adContainerView = findViewById(R.id.ad_container);
            actionButton = (Button) findViewById(R.id.ad_action);
            mediaView = (MediaView) findViewById(R.id.native_ad_media);
            iconView = (AdIconView) findViewById(R.id.native_ad_icon);
            titleView = (TextView) findViewById(R.id.ad_title);
            summaryView = (TextView) findViewById(R.id.ad_summery);
            adChoiceView = (ImageView) findViewById(R.id.ad_choice);
            adContainerView.setPadding(0,0,0,0);
            findViewById(R.id.shadow).setVisibility(View.GONE);

            mediaView.setMinimumHeight(com.duapps.ad.DensityUtils.dipToPx(160, getContext()));
            // With a null ad the container keeps its layout visibility and only the close button
            // works.
            if (ad != null){
                adContainerView.setVisibility(View.VISIBLE);
                titleView.setText(ad.a.f());
                summaryView.setText(ad.a.g());
                actionButton.setText(ad.a.h());
                com.duapps.ad.ImageLoader imageLoader = com.duapps.ad.ImageLoader.getInstance();
                // The ad-choice image is loaded only when ad.c() is non-null.
                if (ad.c() != null) {
                    imageLoader.displayImage(ad.d(), adChoiceView);
                }
                // All six views are registered, so a tap on any of them counts as interaction with
                // the ad.
                List<View> allViews = new ArrayList<>();
                allViews.add(actionButton);
                allViews.add(adChoiceView);
                allViews.add(titleView);
                allViews.add(summaryView);
                allViews.add(mediaView);
                allViews.add(iconView);
                ad.registerViewForInteraction(adContainerView, mediaView, iconView, allViews);
            }
        }
    }

}

/*
 * Lists collected notifications, lets the user clear them all behind a timed countdown, and offers
 * a guide to grant notification access. onCreate registers the activity as a NotifyManager
 * listener so onItemsChanged refills the adapter. A clean tap starts two MessageHandler chains:
 * what 1 steps a countdown and what 2 is an overall timeout after delayMs. Whichever arrives first
 * calls finishCleaning, which clears the items and then shows an interstitial if one is loaded or
 * opens the result screen. onResume reconciles the guide with the permission state after a return
 * from settings, and onDestroy drops pending messages and unregisters the listener.
 */
package com.quaravia.libs.notify.manage.ui;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quaravia.libs.notify.manage.AppFilter;
import com.quaravia.libs.notify.manage.NotifyManager;
import com.quaravia.libs.notify.manage.NotifyPrefs;
import com.quaravia.libs.notify.manage.R;
import com.quaravia.libs.notify.manage.ads.InterstitialAdWrapper;
import com.quaravia.libs.notify.manage.adapter.NotificationListAdapter;
import com.quaravia.libs.notify.manage.api.NotifyCollectApi;
import com.quaravia.libs.notify.manage.api.INotifyAdApi;
import com.quaravia.libs.notify.manage.bean.NotifyItem;
import com.quaravia.libs.notify.manage.util.DeviceUtil;
import com.quaravia.libs.notify.manage.ui.view.MovingDotView;
import com.quaravia.ui.guide.PermissionHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Notification management
 */
public class NotificationManageActivity extends Activity implements View.OnClickListener,
        NotifyManager.ItemsListener {

    private NotificationListAdapter adapter;
    private final ArrayList<NotifyItem> items = new ArrayList<>();
    private RecyclerView recyclerView;
    private ImageView backIcon, rightIcon;
    private View cleanAllItem, emptyView;
    /**
     * paused spans onPause to onResume; needsReload marks item changes made while paused so
     * onResume rebinds the adapter; waitingPermission marks a trip to the permission settings
     * whose result the next onResume checks; guideShown marks the guide shown from onCreate.
     */
    private boolean paused, needsReload, initialLoad, showGuide, guideShown, waitingPermission;
    private LinearLayoutManager layoutManager;
    private View openGuideView;
    private String fromWhere;
    private TextView titleView;
    private MovingDotView loadingView;
    private MessageHandler handler;
    private InterstitialAdWrapper adHelper;
    /**
     * Total countdown length for a clean, which each step divides by the item count.
     */
    private long delayMs;
    /**
     * Set on a clean tap and cleared either when finishCleaning opens the result screen without an
     * ad or when onAdLoaded reschedules the timeout, so only the first ad load during a clean
     * moves the timeout.
     */
    private boolean cleaning;
    private long cleanStartTime;

    /**
     * Holds the activity weakly so delayed messages left in the queue do not keep it alive; once
     * the activity is collected, incoming messages are ignored.
     */
    static final class MessageHandler extends Handler {
        private WeakReference<NotificationManageActivity> activityRef;


        public MessageHandler(NotificationManageActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void handleMessage(Message msg) {
            NotificationManageActivity activity = null;
            if (this.activityRef != null && this.activityRef.get() != null) {
                activity = this.activityRef.get();
            }
            if (activity == null) {
                return;
            }
            // For what 1, arg1 carries the step index and arg2 the total; what 2 is the timeout,
            // which first removes any queued step so the countdown cannot run finishCleaning a
            // second time.
            switch (msg.what) {
                case 1:
                    activity.advanceCleaning(msg.arg1, msg.arg2);
                    break;
                case 2:
                    activity.handler.removeMessages(1);
                    activity.finishCleaning();
                    break;
            }
        }
    }

    /**
     * Called from onItemsChanged, onResume and the adapter observer, so the empty state and the
     * clean-all button always show opposite visibility.
     */
    final void updateEmptyView() {
        if (adapter.getItemCount() == 0) {
            cleanAllItem.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            cleanAllItem.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the remaining count and schedules the next step. With total 4 and delayMs 6000, the
     * steps show 4 at once, then 3, 2 and 1 at 1500 ms intervals, and at 6000 ms i equals total,
     * so the timeout is cancelled and the clean finishes. The caller must pass a total above zero.
     */
    private void advanceCleaning(int i, int total) {
        if (i == total) {
            handler.removeMessages(2);
            finishCleaning();
            return;
        }
        loadingView.setProgressTxt(String.valueOf(total - i));
        Message msg = Message.obtain();
        msg.what = 1;
        msg.arg1 = (i + 1);
        msg.arg2 = total;
        // Integer division: for example, 6000 / 7 gives 857, so seven steps end at 5999 ms, just
        // before the timeout message.
        handler.sendMessageDelayed(msg, delayMs / total);
    }

    private void finishCleaning() {
        // The adapter and NotifyManager are both cleared, so the list and the stored items stay in
        // step.
        adapter.clearItems();
        NotifyManager.getInstance(this).clearAll();
        // Each row still reported as visible gets an animator from minus its width to 0 with zero
        // duration, which sets its translationX back to 0 at once.
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        for (; first <= last; ++first) {
            View v = layoutManager.findViewByPosition(first);
            if (v != null) {
                ObjectAnimator objectAnimator =
                        ObjectAnimator.ofFloat(v, "translationX", new float[]{-v.getWidth(), 0.0F});
                objectAnimator.setStartDelay(0L);
                objectAnimator.setDuration(0L);
                objectAnimator.start();
            }
        }
        // When no ad is shown here, the result screen opens now; otherwise onAdClosed opens it
        // after the ad.
        if (adHelper == null || !adHelper.showIfLoaded()) {
            cleaning = false;
            NotificationCleanResultActivity.start(this);
        }
        // Posted through the handler so that onDestroy's removeCallbacksAndMessages also cancels
        // it.
        handler.postDelayed(new Runnable() {

            @Override
            public final void run() {
                loadingView.setVisibility(View.GONE);
            }
        }, 500L);
    }

    /**
     * Enables AppFilter, hides the guide, and restarts the nc_enable_start_t timestamp from now.
     */
    private void onNotificationEnabled() {
        AppFilter.getInstance(this);
        AppFilter.enable();
        openGuideView.setVisibility(View.GONE);
        NotifyPrefs.putLong(getBaseContext(), "nc_enable_start_t", System.currentTimeMillis());
        Toast.makeText(NotificationManageActivity.this, R.string.notice_has_opened, Toast.LENGTH_SHORT).show();
    }

    private boolean isNotificationEnabled() {
        boolean isEnabled;
        // When supportsJellyBeanMr2 reports false, access is treated as granted without any check.
        if (!DeviceUtil.supportsJellyBeanMr2()) {
            isEnabled = true;
        } else {
            isEnabled = DeviceUtil.isNotificationListenerEnabled(this);
        }
        return isEnabled;
    }

    @Override
    public final void onItemsChanged(List<NotifyItem> itemList) {
        adapter.items.clear();
        adapter.items.addAll(itemList);
        adapter.notifyDataSetChanged();
        if (paused) {
            needsReload = true;
        }
        updateEmptyView();
        if (initialLoad) {
            initialLoad = false;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_icon) {
            finish();
        } else if (id == R.id.right_icon) {
            Intent intent = new Intent(this, NotificationSettingActivity.class);
            DeviceUtil.startActivitySafely(this, intent);
        } else if (id == R.id.clean_all_item) {
            // cleanStartTime lets onAdLoaded measure how long the clean has run.
            cleaning = true;
            cleanStartTime = System.currentTimeMillis();
            int size = adapter.getItemCount();
            loadingView.setProgressTxt(String.valueOf(adapter.getItemCount()));
            loadingView.setVisibility(View.VISIBLE);
            cleanAllItem.setVisibility(View.GONE);
            // The countdown and timeout are only started when there is at least one item, which
            // also keeps advanceCleaning from dividing by zero.
            if (size > 0) {
                INotifyAdApi newInfo = NotifyCollectApi.getAdApi();
                // Falls back to 6000 ms when no ad API is available.
                delayMs = newInfo != null ? newInfo.getCleanDuration() : 6000L;
                // The timeout is queued before the first step, so one of the two paths always ends
                // the clean.
                handler.sendEmptyMessageDelayed(2, delayMs);
                advanceCleaning(0, size);
            }
        } else if (id == R.id.notification_open_guide) {
            // Without access, the user is sent to the permission settings, and 500 ms later the
            // guide is shown over them; if opening the settings fails, nothing else happens.
            // waitingPermission makes the next onResume check the result.
            if (!isNotificationEnabled()) {
                Intent intent = new Intent(getBaseContext(), NotificationManageActivity.class);
                if (!PermissionHelper.openNotificationPermission(this, intent)) {
                    return;
                }
                v.postDelayed(new Runnable() {

                    @Override
                    public final void run() {
                        PermissionHelper.startGuideActivity(NotificationManageActivity.this);
                    }
                }, 500L);
                waitingPermission = true;
            } else {
                onNotificationEnabled();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_manage_activity);
        SharedPreferences sp = getSharedPreferences("notify_collect", 0);
        // Stamps nc_enable_start_t only on the first launch, checked in the notify_collect
        // preferences file.
        if (!sp.contains("nc_enable_start_t")) {
            NotifyPrefs.putLong(getBaseContext(), "nc_enable_start_t", System.currentTimeMillis());
        }
        fromWhere = getIntent().getStringExtra("from_where");
        showGuide = getIntent().getBooleanExtra("extra_guide", false);
        handler = new MessageHandler(this);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(getString(R.string.notification_manage));
        backIcon = (ImageView) findViewById(R.id.back_icon);
        rightIcon = (ImageView) findViewById(R.id.right_icon);
        rightIcon.setVisibility(View.VISIBLE);
        cleanAllItem = findViewById(R.id.clean_all_item);
        emptyView = findViewById(R.id.notification_emptyview);
        backIcon.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        cleanAllItem.setOnClickListener(this);
        openGuideView = findViewById(R.id.notification_open_guide);
        AppFilter.getInstance(this);
        if (!AppFilter.isEnabled()) {
            openGuideView.setVisibility(View.VISIBLE);
            openGuideView.setOnClickListener(this);
        } else {
            openGuideView.setVisibility(View.GONE);
        }
        NotifyManager nManager = NotifyManager.getInstance(this);
        // Registered under a fixed key, so a newer instance replaces an older one's entry;
        // onDestroy removes the entry by value.
        nManager.listeners.put("NotificationManageActivity", this);
        Drawable d = DrawableCompat.wrap(ContextCompat.getDrawable(this, R.drawable.notification_setting));
        DrawableCompat.setTint(d, ContextCompat.getColor(this, R.color.text_444444));
        rightIcon.setImageDrawable(d);
        NotifyManager.getInstance(this).scheduleListenerNotify(false);
        initialLoad = true;
        adapter = new NotificationListAdapter(getApplicationContext(), items);
        recyclerView = (RecyclerView) findViewById(R.id.apps_listview);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Keeps the empty view in sync on full data changes and on removals made by the adapter
        // itself.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {

            @Override
            public final void onChanged() {
                super.onChanged();
                updateEmptyView();
            }

            @Override
            public final void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                updateEmptyView();
            }
        });
        loadingView = (MovingDotView) findViewById(R.id.loading_anim);
        loadingView.setDotsCount(5);
        // guideShown lets onResume enable AppFilter once listener access has been granted.
        if (showGuide) {
            PermissionHelper.showNotifyPermissionGuide(this, new Intent(this,
                    NotificationManageActivity.class));
            guideShown = true;
        }
        // The ad wrapper exists only when there are pending items; otherwise adHelper stays null
        // and finishCleaning goes straight to the result screen.
        if (NotifyManager.getInstance(this).pendingItems.size() > 0) {
            adHelper = new InterstitialAdWrapper(this);
            INotifyAdApi info = NotifyCollectApi.getAdApi();
            boolean adEnabled = info != null && info.isAdEnabled();
            // A load is only requested when ads are enabled and no ad is already loaded or
            // loading; the loading flag is set before the request.
            if (adEnabled && !adHelper.interstitial.isLoaded() && !adHelper.loading) {
                adHelper.loading = true;
                try {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adHelper.interstitial.loadAd(adRequest);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // When an ad loads during a clean, the timeout is moved so that finishCleaning runs no
            // earlier than 2000 ms after the tap. For example, a load at 500 ms gives a 1500 ms
            // delay, and a load at 3000 ms gives 0. While paused, nothing is rescheduled.
            adHelper.delegate = new AdListener() {

                @Override
                public final void onAdClosed() {
                    super.onAdClosed();
                    NotificationCleanResultActivity.start(NotificationManageActivity.this);
                }

                @Override
                public final void onAdLoaded() {
                    super.onAdLoaded();
                    if (cleaning) {
                        cleaning = false;
                        long currentElapsed = System.currentTimeMillis() - cleanStartTime;
                        long showDelayTime = 0L;
                        if (currentElapsed < 2000L) {
                            showDelayTime = Math.max(2000L - currentElapsed, 0L);
                        }
                        if (!paused) {
                            handler.removeMessages(2);
                            handler.sendEmptyMessageDelayed(2, showDelayTime);
                        }
                    }
                }
            };
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes queued countdown steps, the timeout and the 500 ms hide runnable, so none of
        // them touch views after destroy.
        handler.removeCallbacksAndMessages(null);
        Map<String, NotifyManager.ItemsListener> listeners = NotifyManager.getInstance(this).listeners;
        // The method returns right after map.remove, so the iterator is never advanced over the
        // changed map, which would risk a ConcurrentModificationException.
        if (listeners.containsValue(this)) {
            Iterator<Map.Entry<String, NotifyManager.ItemsListener>> it = listeners.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, NotifyManager.ItemsListener> entry = it.next();
                if (entry.getValue() == this) {
                    listeners.remove(entry.getKey());
                    return;
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        // The result of a pending permission trip takes priority; otherwise the guide hides only
        // when the nc_enable preference, which defaults to true, is set and access is granted.
        if (waitingPermission) {
            if (isNotificationEnabled()) {
                onNotificationEnabled();
            } else {
                openGuideView.setVisibility(View.VISIBLE);
                openGuideView.setOnClickListener(this);
            }
            waitingPermission = false;
        } else if (NotifyPrefs.getBoolean(this, "nc_enable", true)
                && isNotificationEnabled()) {
            openGuideView.setVisibility(View.GONE);
        } else {
            openGuideView.setVisibility(View.VISIBLE);
            openGuideView.setOnClickListener(this);
        }
        // Rebinding the adapter forces every row to be rebuilt from items that changed while the
        // screen was paused.
        if (needsReload) {
            recyclerView.setAdapter(null);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        updateEmptyView();
        // Enables AppFilter once the guide shown at create has led to granted listener access.
        if (guideShown && DeviceUtil.isNotificationListenerEnabled(this)) {
            AppFilter.getInstance(this);
            AppFilter.enable();
            guideShown = false;
        }
        // On API 23 and above, write-storage permission is requested with code 123 on every resume
        // while it is not granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED)
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
    }
}

/*
 * Settings screen for notification collection: a switch turns collection on or off, a list shows
 * apps supplied by AppLoader, and a row picks the stored auto-clean duration in days. onCreate
 * reads the current state, queues the app-list load on TaskRunner and wires the clickable views to
 * onClick, and the load result comes back through loadCallback. Turning collection on first needs
 * the notification-listener permission; without it the user is sent to a permission guide, and
 * onResume completes the change on return. Turning it off goes through a confirmation dialog that
 * reports how many items are pending.
 */
package com.quaravia.libs.notify.manage.ui;

import tasks.TaskRunner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quaravia.libs.notify.manage.AppFilter;
import com.quaravia.libs.notify.manage.NotificationUtils;
import com.quaravia.libs.notify.manage.NotifyManager;
import com.quaravia.libs.notify.manage.NotifyPrefs;
import com.quaravia.libs.notify.manage.R;
import com.quaravia.libs.notify.manage.adapter.NotificationAdapter;
import com.quaravia.libs.notify.manage.bean.AppEntry;
import com.quaravia.libs.notify.manage.util.LoadAppsTask;
import com.quaravia.libs.notify.manage.util.AppLoader;
import com.quaravia.libs.notify.manage.util.ContextHolder;
import com.quaravia.libs.notify.manage.util.DateUtil;
import com.quaravia.libs.notify.manage.util.DeviceUtil;
import com.quaravia.libs.notify.manage.ui.widget.AlohaPreference;
import com.quaravia.ui.guide.PermissionHelper;

import java.util.List;

public class NotificationSettingActivity extends Activity  implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {

    private AlohaPreference notificationPreference;
    private CompoundButton switchView;
    private TextView titleView;
    private ImageView backIcon;

    /**
     * True from onCreate until loadCallback runs; it decides whether the loading views are shown.
     */
    private boolean loading;
    private ListView listView;

    private NotificationAdapter appAdapter;

    private AppLoader loader;
    /**
     * Set when onClick opens the permission guide; onResume enables collection and clears it once
     * the permission is granted.
     */
    private boolean waitingForPermission;

    /**
     * Holds ContextHolder.appContext rather than the activity, and is used for preferences and
     * resources; dialogs are built with the activity instead.
     */
    private Context context;

    private View cleanLayout;
    TextView cleanTimeText;
    private View chooseCleanTimeView;
    private  CompoundButton preferenceSwitch;

    /**
     * Receives the app list from AppLoader. It clears loading first, so both loading views hide. A
     * null or empty list shows the empty view and makes it clickable; otherwise the list view
     * shows. A null list leaves the adapter's items untouched, while an empty list clears them.
     */
    private AppLoader.Callback loadCallback = new AppLoader.Callback() {
        @Override
        public final void onAppsLoaded(List<AppEntry> apps) {
            loading = false;
            boolean empty = apps == null || apps.isEmpty();

            findViewById(R.id.app_mgr__loading).setVisibility(loading ? View.VISIBLE : View.GONE);
            findViewById(R.id.app_mgr__loading_view).setVisibility(loading ? View.VISIBLE : View.GONE);

            findViewById(R.id.apps_listview).setVisibility(empty || loading ? View.GONE : View.VISIBLE);
            findViewById(R.id.app_mgr__empty_view).setVisibility(empty && !loading ? View.VISIBLE : View.GONE);
            findViewById(R.id.app_mgr__empty_view).setClickable(empty && !loading);

            if (apps != null) {
                appAdapter.items.clear();
                appAdapter.items.addAll(apps);
                appAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Shared by both dialogs built in onClick. Their button listeners read this field at click
     * time, so they dismiss whichever dialog was built last.
     */
    CommonDialog.Builder dialog;
    /**
     * Turns collection off and brings the UI in line: the inner switch and the preference are
     * unchecked, the adapter redraws, and NotificationUtils cancels its notification. It is
     * package-private and is called from the confirm button's listener and from onResume.
     */
    final void clearAndDisable() {
        // Every static AppFilter call in this class and in the guide screen is preceded by
        // AppFilter.getInstance.
        AppFilter.getInstance(this);
        AppFilter.disable();
        preferenceSwitch.setChecked(false);
        notificationPreference.setChecked(false);
        appAdapter.notifyDataSetChanged();
        NotificationUtils.cancelNotification(ContextHolder.appContext);
    }
    /**
     * Checks the preference, enables AppFilter and stores the current time under
     * nc_enable_start_t. The disable dialog in onClick later counts days from this stamp.
     */
    private void enableCollection() {
        notificationPreference.setChecked(true);
        AppFilter.getInstance(this);
        AppFilter.enable();
        NotifyPrefs.putLong(context, "nc_enable_start_t", System.currentTimeMillis());
        appAdapter.notifyDataSetChanged();
    }
    /**
     * Below Lollipop no listener permission is checked, so this returns true. From Lollipop on,
     * the result depends on whether DeviceUtil reports the notification listener as enabled.
     */
    private boolean isPermissionGranted() {
        return !DeviceUtil.isLollipopOrLater()
                || DeviceUtil.isNotificationListenerEnabled(this);
    }


    /**
     * Undoes switch moves this screen does not allow. While collection is enabled and permitted,
     * unchecking is reverted, which leaves the confirm dialog in onClick as the way to disable.
     * Without permission, checking is reverted. Any other change stands.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppFilter.getInstance(this);
        if (AppFilter.isEnabled() && isPermissionGranted() && !isChecked) {
            preferenceSwitch.setChecked(true);
            return;
        }
        if (!isPermissionGranted() && isChecked) {
            preferenceSwitch.setChecked(false);
        }
    }

    /**
     * Dispatches by view id: the preference row or its switch toggles collection, the back icon
     * finishes the screen, and the clean-time row or its layout opens the duration picker.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id==R.id.notification_manage||id==R.id.switch1){
            // nc_enable defaults to true when it was never stored, so with permission granted an
            // absent key leads to the disable dialog.
            boolean isEnable = NotifyPrefs.getBoolean(this, "nc_enable", true);
            boolean granted = isPermissionGranted();
            if (granted) {
                if (isEnable) {
                    SharedPreferences prefs = context.getSharedPreferences("notify_collect", Context.MODE_PRIVATE);
                    // The start stamp is read straight from the notify_collect preferences and
                    // defaults to 0 when missing. In that case days are counted from the epoch, as
                    // DateUtil.daysBetween computes them.
                    long enableStartT = prefs.getLong("nc_enable_start_t", 0);
                    long curT = System.currentTimeMillis();
                    int days = DateUtil.daysBetween(enableStartT, curT);
                    String content;
                    // More than one day uses the string that takes both counts. For example,
                    // enabled 3 days ago with 5 pending items formats has_open_notifications with
                    // "5" and "3". Zero or one day uses has_open_notification with only the count.
                    if(days>1){
                        content = String.format(context.getResources().getString(R.string.has_open_notifications),String.valueOf(NotifyManager.getInstance(context).pendingItems.size()),String.valueOf(days));
                    }else{
                        content = String.format(context.getResources().getString(R.string.has_open_notification),String.valueOf(NotifyManager.getInstance(context).pendingItems.size()));
                    }
                    CommonDialog.Builder builder = new CommonDialog.Builder(this).init()
                            .setContentLayout(R.layout.common_dialog)
                            .setText(R.id.text_view,content)
                            .setText(R.id.confirm,getString(R.string.ok));
                    // The confirm button is reached through the builder's dialog content view,
                    // then made visible and given the warning color before the listeners are
                    // attached.
                    int confirmColor = context.getResources().getColor(R.color.dialog_confirm_warning);
                    TextView confirmView = (TextView) builder.dialog.contentView.findViewById(R.id.confirm);
                    confirmView.setVisibility(View.VISIBLE);
                    confirmView.setTextColor(confirmColor);
                    dialog = builder
                            .setOnClickListener(R.id.cancel, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            })
                            .setOnClickListener(R.id.confirm, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Confirm disables collection and then closes the dialog;
                                    // cancel only closes it and leaves collection on.
                                    clearAndDisable();
                                    dialog.dismiss();
                                }
                            });
                    dialog.show();
                } else {
                    enableCollection();
                }
            } else {
                // The return intent targets this activity with from_notification_permission set to
                // this class's simple name. onResume looks for that extra to settle the toggle.
                PermissionHelper.showNotifyPermissionGuide(this, new Intent(v.getContext(), NotificationSettingActivity.class)
                        .putExtra("from_notification_permission", NotificationSettingActivity.class.getSimpleName()));
                waitingForPermission = true;
            }
        }else if(id==R.id.back_icon){
            finish();
        } else if(id == R.id.choose_clean_time || id == R.id.clean_layout){
            // Opens the duration picker with a check mark on the stored value.
            CommonDialog.Builder builder = new CommonDialog.Builder(this).init().setContentLayout(R.layout.dialog_vertical);
            int selected = NotifyPrefs.getInt(ContextHolder.appContext, "nc_auto_clean_dur");
            // Mark the currently selected auto-clean duration
            int markViewId = R.id.close_clean_img;
            // The rows below write only -1, 1, 2, 7 or 15. A stored -1, or any value outside
            // those, keeps the mark on the close row.
            if (selected != -1) {
                if (selected == 1) {
                    markViewId = R.id.oneDay_clean_img;
                } else if (selected == 2) {
                    markViewId = R.id.twoDay_clean_img;
                } else if (selected == 7) {
                    markViewId = R.id.sevenDay_clean_img;
                } else if (selected == 15) {
                    markViewId = R.id.fiftyDay_clean_img;
                }
            }
            builder.dialog.contentView.findViewById(markViewId).setVisibility(View.VISIBLE);

            // Each row sets the summary text, stores its day count under nc_auto_clean_dur in the
            // notify_collect preferences with apply, and then closes the dialog. The close row
            // stores -1.
            dialog = builder.setOnClickListener(R.id.close_clean, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cleanTimeText.setText(getString(R.string.close));
                            SharedPreferences prefs = ContextHolder.appContext.getSharedPreferences("notify_collect", Context.MODE_PRIVATE);
                            SharedPreferences.Editor edit = prefs.edit();
                            edit.putInt("nc_auto_clean_dur", -1);
                            edit.apply();

                            dialog.dismiss();
                        }
                    })
                    .setOnClickListener(R.id.oneDay_clean, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cleanTimeText.setText(getString(R.string.one_day));
                            SharedPreferences prefs = ContextHolder.appContext.getSharedPreferences("notify_collect", Context.MODE_PRIVATE);
                            SharedPreferences.Editor edit = prefs.edit();
                            edit.putInt("nc_auto_clean_dur", 1);
                            edit.apply();

                            dialog.dismiss();
                        }
                    })
                    .setOnClickListener(R.id.twoDay_clean, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cleanTimeText.setText(getString(R.string.two_day));
                            SharedPreferences prefs = ContextHolder.appContext.getSharedPreferences("notify_collect", Context.MODE_PRIVATE);
                            SharedPreferences.Editor edit = prefs.edit();
                            edit.putInt("nc_auto_clean_dur", 2);
                            edit.apply();

                            dialog.dismiss();
                        }
                    })
                    .setOnClickListener(R.id.threeDay_clean, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The threeDay_clean row shows seven_day and stores 7, and the
                            // fourDay_clean row shows fifty_day and stores 15. These are the
                            // values that the mark logic above and onCreate map back to text.
                            cleanTimeText.setText(getString(R.string.seven_day));
                            SharedPreferences prefs = ContextHolder.appContext.getSharedPreferences("notify_collect", Context.MODE_PRIVATE);
                            SharedPreferences.Editor edit = prefs.edit();
                            edit.putInt("nc_auto_clean_dur", 7);
                            edit.apply();

                            dialog.dismiss();
                        }
                    })
                    .setOnClickListener(R.id.fourDay_clean, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cleanTimeText.setText(getString(R.string.fifty_day));
                            SharedPreferences prefs = ContextHolder.appContext.getSharedPreferences("notify_collect", Context.MODE_PRIVATE);
                            SharedPreferences.Editor edit = prefs.edit();
                            edit.putInt("nc_auto_clean_dur", 15);
                            edit.apply();

                            dialog.dismiss();
                        }
                    });
            dialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notification_setting);
        context = ContextHolder.appContext;
        notificationPreference = (AlohaPreference) this.findViewById(R.id.notification_manage);
        switchView = (CompoundButton)this.findViewById(R.id.switch1);

        titleView = (TextView) this.findViewById(R.id.title);
        titleView.setText(this.getResources().getString(R.string.notification_setting));
        backIcon = (ImageView) this.findViewById(R.id.back_icon);
        backIcon.setOnClickListener(this);

        // The initial check state comes from AppFilter and is set before any listener is attached
        // further down.
        AppFilter.getInstance(this);
        notificationPreference.setCheckedSilent(AppFilter.isEnabled());

        listView = (ListView)this.findViewById(R.id.apps_listview);
        appAdapter = new NotificationAdapter(this);


        listView.setDivider(null);
        listView.setAdapter(appAdapter);
        // The loader's listener is assigned before the task is queued, so the result reaches
        // loadCallback. Until then loading is true.
        loader = new AppLoader(this);
        loader.listener = loadCallback;
        loading = true;
        TaskRunner.execute(new LoadAppsTask(loader));

        notificationPreference.setOnClickListener(this);
        // The inner switch may be absent, so its change listener is attached only when it exists.
        // The preference also takes this activity as its own change listener.
        if (notificationPreference.switchButton != null) {
            notificationPreference.switchButton.setOnCheckedChangeListener(this);
        }
        notificationPreference.onCheckedChangeListener = this;

        preferenceSwitch = ((CompoundButton)notificationPreference.findViewById(R.id.switch1));

        switchView.setOnClickListener(this);

        chooseCleanTimeView = findViewById(R.id.choose_clean_time);
        chooseCleanTimeView.setOnClickListener(this);

        cleanLayout = findViewById(R.id.clean_layout);
        cleanLayout.setOnClickListener(this);

        cleanTimeText = (TextView)findViewById(R.id.clean_time);

        // The summary shows the stored duration. Values outside the five known ones leave the
        // layout's default text.
        int selected = NotifyPrefs.getInt(ContextHolder.appContext, "nc_auto_clean_dur");

        if(selected == -1){
            cleanTimeText.setText(getString(R.string.close));
        }else if(selected == 1){
            cleanTimeText.setText(getString(R.string.one_day));
        }else if(selected == 2){
            cleanTimeText.setText(getString(R.string.two_day));
        }else if(selected == 7){
            cleanTimeText.setText(getString(R.string.seven_day));
        }else if(selected == 15){
            cleanTimeText.setText(getString(R.string.fifty_day));
        }
    }

    /**
     * Detaches loadCallback from the loader that onCreate attached it to.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        loader.listener = null;
    }
    /**
     * Runs three checks in order. A return from the permission guide carrying the marker extra
     * settles the toggle by the current permission. A missing permission unchecks the UI. A
     * pending waitingForPermission request is completed once permission is granted.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (getIntent() != null &&
                getIntent().getExtras() != null &&
                TextUtils.equals((String)getIntent().getExtras().get("from_notification_permission"), NotificationSettingActivity.class.getSimpleName())) {
            // The extra is removed before acting, so a later resume of the same intent does not
            // repeat the enable or disable.
            getIntent().removeExtra("from_notification_permission");
            if (isPermissionGranted()) {
                enableCollection();
            }else {
                clearAndDisable();
            }
        }

        if(!isPermissionGranted()){
            preferenceSwitch.setChecked(false);

            // Without permission, the inner switch and the preference are unchecked on every
            // resume, but AppFilter itself is not changed here.
            notificationPreference.setChecked(false);
            appAdapter.notifyDataSetChanged();
        }
        if (waitingForPermission && isPermissionGranted()) {
            enableCollection();
            waitingForPermission = false;
        }
    }




}

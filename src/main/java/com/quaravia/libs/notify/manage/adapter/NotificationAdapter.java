/*
 * Shows app entries as titled rows, each with the app icon and a switch, and saves switch changes
 * to AppFilter. The enabled flag controls whether rows are usable. It is read from AppFilter in
 * the constructor and recomputed in notifyDataSetChanged before the list refreshes. getView
 * attaches this adapter as the switch listener only after restoring the checked state, so
 * onCheckedChanged receives only user toggles.
 */
package com.quaravia.libs.notify.manage.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;

import com.quaravia.libs.notify.manage.AppFilter;
import com.quaravia.libs.notify.manage.R;
import com.quaravia.libs.notify.manage.bean.AppEntry;
import com.quaravia.libs.notify.manage.util.DeviceUtil;
import com.wx.widget.ListItem;

import java.util.ArrayList;
import java.util.List;

public final class NotificationAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {
    private Context context;
    private boolean suppressCheck;

    public List<AppEntry> items = new ArrayList<>(48);
    boolean enabled;
    boolean ready;
    private CompoundButton checkedSwitch;

    public NotificationAdapter(Context context) {
        this.context = context;
        // getInstance is called, with its result discarded, before the static isEnabled read;
        // notifyDataSetChanged keeps the same order.
        AppFilter.getInstance(context);
        this.enabled = AppFilter.isEnabled();
        this.ready = true;
    }

    @Override
    public final int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public final Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // Positions double as ids, so ids do not stay stable when the list changes.
        return i;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;
        Context context = parent.getContext();
        // A fresh row hides its summary once, and recycled rows keep that setting because nothing
        // here shows it again.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            ListItem row = (ListItem) View.inflate(context, R.layout.widget_list_item_switch, null);
            view = row;
            viewHolder.row = row;
            row.summary.setVisibility(View.GONE);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
            view.setTag(viewHolder);
        }
        AppEntry entry = (AppEntry) this.getItem(position);
        ListItem row2 = viewHolder.row;
        row2.title.setText(entry.title);
        if (this.enabled) {
            row2.setEnabled(true);
        } else {
            row2.setEnabled(false);
        }
        Bitmap icon = DeviceUtil.loadAppIcon(entry.key);
        if (row2.icon.getVisibility() != View.VISIBLE) {
            row2.icon.setVisibility(View.VISIBLE);
        }
        row2.icon.setImageBitmap(icon);
        // When the adapter is disabled, every switch shows off whatever the entry's pinned value
        // is.
        boolean checked = entry.pinned && this.enabled;
        // Swap the listener out so that restoring the checked state does not report a change
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = row2.onCheckedChangeListener;
        // Without clearing it, setChecked would reach onCheckedChanged and write the restored
        // state back to the entry and to AppFilter.
        row2.setOnCheckedChangeListenerInternal(null);
        row2.setChecked(checked);
        row2.setOnCheckedChangeListenerInternal(onCheckedChangeListener);
        row2.onCheckedChangeListener = this;
        row2.setOnCheckedChangeListenerInternal(this);
        // onCheckedChanged reads the entry from the tag of the button it receives, so this tag
        // must be set on every bind.
        row2.findViewById(R.id.wx_list_item_checkable).setTag(entry);
        return view;
    }

    @Override
    public final void notifyDataSetChanged() {
        // The listener counts as available when supportsJellyBeanMr2 is false; otherwise the
        // notification listener must be enabled.
        boolean listenerAvailable = !DeviceUtil.supportsJellyBeanMr2() || DeviceUtil.isNotificationListenerEnabled(this.context);
        // With the listener available, enabled copies isEnabled(). Without it, a true isEnabled()
        // forces enabled to false, and otherwise isEnabled() is read again.
        if (!listenerAvailable) {
            AppFilter.getInstance(this.context);
            if (AppFilter.isEnabled()) {
                this.enabled = false;
            } else {
                AppFilter.getInstance(this.context);
                this.enabled = AppFilter.isEnabled();
            }
        } else {
            AppFilter.getInstance(this.context);
            this.enabled = AppFilter.isEnabled();
        }
        super.notifyDataSetChanged();
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        AppEntry appEntry = (AppEntry) compoundButton.getTag();
        // pinned is updated first so the next getView restores the new state. The choice is then
        // saved through AppFilter.setPackageEnabled for the entry's key.
        appEntry.pinned = checked;
        if (checked) {
            this.checkedSwitch = compoundButton;
            this.suppressCheck = false;
            AppFilter.getInstance(this.context).setPackageEnabled(appEntry.key, true);
        } else {
            AppFilter.getInstance(compoundButton.getContext()).setPackageEnabled(appEntry.key, checked);
        }
    }

    public static final class ViewHolder {
        ListItem row;
    }
}

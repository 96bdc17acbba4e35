/*
 * Feeds notification items into a RecyclerView, using each item's style as the view type to choose
 * the normal, mixed or multi row layout and its holder. Every row is a SwipeItemLayout with this
 * adapter as its swipe listener. Binding resets the swipe offset, lets the holder fill the row and
 * sends clicks to NotificationFilter.handleClick. A swipe removes the item from the list and from
 * NotifyManager's pendingItems, then hands UpdateItemTask to TaskRunner.
 */
package com.quaravia.libs.notify.manage.adapter;

import tasks.TaskRunner;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quaravia.libs.notify.manage.UpdateItemTask;
import com.quaravia.libs.notify.manage.NotifyManager;
import com.quaravia.libs.notify.manage.R;
import com.quaravia.libs.notify.manage.bean.NotifyItem;
import com.quaravia.libs.notify.manage.util.ContextHolder;
import com.quaravia.libs.notify.manage.util.NotificationFilter;
import com.quaravia.libs.notify.manage.ui.SwipeItemLayout;

import java.util.ArrayList;

public final class NotificationListAdapter extends RecyclerView.Adapter implements SwipeItemLayout.SwipeListener {
    /**
     * Held by reference, so clearItems and swipes also change the list the caller passed in.
     */
    public ArrayList<NotifyItem> items;
    private Context context;
    private LayoutInflater inflater;
    private PackageManager packageManager;

    public NotificationListAdapter(Context context, ArrayList<NotifyItem> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = list;
        this.packageManager = context.getPackageManager();
    }

    private View inflateItem(ViewGroup parent, int layoutRes) {
        return this.inflater.inflate(layoutRes, parent, false);
    }

    public final void clearItems() {
        this.items.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public final void onSwiped(SwipeItemLayout itemLayout) {
        // The tag is the NotifyItem that the view holder's bind stored on the row.
        Object tag = itemLayout.getTag();
        if (tag != null) {
            // The index is taken before removal because notifyItemRemoved needs the old position.
            int index = this.items.indexOf(tag);
            this.items.remove(tag);
            this.notifyItemRemoved(index);
            NotifyManager manager = NotifyManager.getInstance(ContextHolder.context);
            NotifyItem notifyItem = (NotifyItem) tag;
            manager.pendingItems.remove(notifyItem);
            // Queued only after both in-memory removals, and given the manager and the removed
            // item.
            TaskRunner.run(new UpdateItemTask(manager, notifyItem), TaskRunner.BACKGROUND);
        }
    }

    @Override
    public final int getItemCount() {
        if (this.items != null) {
            return this.items.size();
        }
        return 0;
    }

    @Override
    public final int getItemViewType(int i) {
        if (this.items != null) {
            // Style doubles as the view type, so onCreateViewHolder receives the item's style
            // value.
            return this.items.get(i).style;
        }
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        final NotifyItem notifyItem = this.items.get(i);
        SwipeItemLayout swipeItemLayout = (SwipeItemLayout) holder.itemView;
        // A recycled row may still be swiped open, so its offset is zeroed and it is redrawn
        // before binding.
        swipeItemLayout.scrollOffset = 0;
        swipeItemLayout.invalidate();
        if (holder instanceof ItemBinder) {
            ((ItemBinder) holder).bind(notifyItem, i);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Uses the item captured at bind time, so the click acts on that item even if
                // positions shift later.
                NotificationFilter.handleClick(ContextHolder.context, notifyItem);
            }
        });
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // Type 0 maps to the normal layout, 3 to mixed and 2 to multi; any other type falls
        // through to the final null return.
        if (viewType == 0) {
            view = this.inflateItem(parent, R.layout.notification_list_item_normal);
            ((SwipeItemLayout) view).setListener(this);
            return new NormalViewHolder(view, this.context);
        } else if (viewType == 3) {
            view = this.inflateItem(parent, R.layout.notification_list_item_mixed);
            ((SwipeItemLayout) view).setListener(this);
            return new MixedViewHolder(view, this.context);
        } else if (viewType == 2) {
            view = this.inflateItem(parent, R.layout.notification_list_item_multi);
            ((SwipeItemLayout) view).setListener(this);
            return new MultiViewHolder(view, this.context);
        }
        return null;
    }
}

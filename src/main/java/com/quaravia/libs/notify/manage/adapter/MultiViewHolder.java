/*
 * Binds a notification item into a list row with its time, large icon, title and one summary line.
 * The icon comes asynchronously from the shared ImageLoader and fades in only when the view has no
 * drawable yet. Which text fills the summary depends on the item's style. The item and its
 * position are tagged on the row for the adapter's swipe handling.
 */
package com.quaravia.libs.notify.manage.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaravia.libs.notify.manage.R;
import com.quaravia.libs.notify.manage.bean.NotifyItem;
import com.quaravia.libs.notify.manage.cache.ImageCallback;
import com.quaravia.libs.notify.manage.cache.ImageLoader;
import com.quaravia.libs.notify.manage.util.DateUtil;

public final class MultiViewHolder extends RecyclerView.ViewHolder implements ItemBinder {
    private Context context;
    public TextView timeView;
    public ImageView largeIcon;
    public TextView titleView;
    public TextView descriptionView;
    public TextView summaryView;
    public Animation fadeIn;

    public MultiViewHolder(View view, Context context) {
        super(view);
        this.context = context;
        this.timeView = (TextView) view.findViewById(R.id.nitification_time);
        this.largeIcon = (ImageView) view.findViewById(R.id.notification_item_large_icon);
        this.titleView = (TextView) view.findViewById(R.id.notification_item_title);
        this.descriptionView = (TextView) view.findViewById(R.id.notification_item_description);
        this.summaryView = (TextView) view.findViewById(R.id.notification_item_smmary);
        this.fadeIn = AnimationUtils.loadAnimation(view.getContext(), android.R.anim.fade_in);
    }

    @Override
    public final void bind(Object object, int position) {
        NotifyItem notifyItem = (NotifyItem) object;
        this.timeView.setText(DateUtil.formatTimestamp(notifyItem.timeStamp));
        ImageLoader.getInstance().loadIcon(notifyItem.notificationId, notifyItem.pkg, notifyItem.tag, notifyItem.pkg, new ImageCallback() {
            @Override
            public final void onLoaded(Object data) {
                Bitmap bitmap = (Bitmap) data;
                // The fade-in runs only when the view shows nothing yet, so an existing icon is
                // replaced without animating.
                if (MultiViewHolder.this.largeIcon.getDrawable() == null) {
                    MultiViewHolder.this.largeIcon.startAnimation(MultiViewHolder.this.fadeIn);
                }
                MultiViewHolder.this.largeIcon.setImageBitmap(bitmap);
            }
        });
        this.titleView.setText(notifyItem.title);
        // Style 0 shows summary and style 2 shows textLines. Any other style sets null, which
        // leaves the line empty.
        this.summaryView.setText(notifyItem.style == 0 ? notifyItem.summary : notifyItem.style == 2 ? notifyItem.textLines : null);
        // The row tag lets NotificationListAdapter.onSwiped identify the item, and tag_1 holds the
        // bound position.
        this.itemView.setTag(notifyItem);
        this.itemView.setTag(R.id.tag_1, Integer.valueOf(position));
    }
}

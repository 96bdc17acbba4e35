/*
 * Binds a plain notification item into a list row with its time, large icon, title and one
 * description line. The icon is fetched through the shared ImageLoader and fades in when the view
 * is empty. The description uses the first non-empty value of text, subText and summary, and it
 * hides itself when all three are empty. The item and its position end up as tags on the row view.
 */
package com.quaravia.libs.notify.manage.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

public final class NormalViewHolder extends RecyclerView.ViewHolder implements ItemBinder {
    private Context context;
    public TextView timeView;
    public ImageView largeIcon;
    public TextView titleView;
    public TextView descriptionView;
    public Animation fadeIn;

    public NormalViewHolder(View view, Context context) {
        super(view);
        this.context = context;
        this.timeView = (TextView) view.findViewById(R.id.nitification_time);
        this.largeIcon = (ImageView) view.findViewById(R.id.notification_item_large_icon);
        this.titleView = (TextView) view.findViewById(R.id.notification_item_title);
        this.descriptionView = (TextView) view.findViewById(R.id.notification_item_description);
        this.fadeIn = AnimationUtils.loadAnimation(view.getContext(), android.R.anim.fade_in);
    }

    @Override
    public final void bind(Object object, int i) {
        NotifyItem notifyItem = (NotifyItem) object;
        this.timeView.setText(DateUtil.formatTimestamp(notifyItem.timeStamp));
        ImageLoader.getInstance().loadIcon(notifyItem.notificationId, notifyItem.pkg, notifyItem.tag, notifyItem.pkg, new ImageCallback() {
            @Override
            public final void onLoaded(Object icon) {
                Bitmap bitmap = (Bitmap) icon;
                // Animate only into an empty view, so a view that already shows an icon is
                // replaced without animating.
                if (NormalViewHolder.this.largeIcon.getDrawable() == null) {
                    NormalViewHolder.this.largeIcon.startAnimation(NormalViewHolder.this.fadeIn);
                }
                NormalViewHolder.this.largeIcon.setImageBitmap(bitmap);
            }
        });
        this.titleView.setText(notifyItem.title);
        // Reset to visible on every bind, because a recycled row may still be GONE from an earlier
        // item that had no text.
        this.descriptionView.setVisibility(View.VISIBLE);
        // TextUtils.isEmpty treats null and "" alike. With text null and subText "Inbox" the row
        // shows "Inbox", and with all three fields empty the line is hidden.
        if (!TextUtils.isEmpty(notifyItem.text)) {
            this.descriptionView.setText(notifyItem.text);
        } else if (!TextUtils.isEmpty(notifyItem.subText)) {
            this.descriptionView.setText(notifyItem.subText);
        } else if (TextUtils.isEmpty(notifyItem.summary)) {
            this.descriptionView.setVisibility(View.GONE);
        } else {
            this.descriptionView.setText(notifyItem.summary);
        }
        // NotificationListAdapter.onSwiped reads this tag to know which item was swiped away.
        this.itemView.setTag(notifyItem);
        this.itemView.setTag(R.id.tag_1, Integer.valueOf(i));
    }
}

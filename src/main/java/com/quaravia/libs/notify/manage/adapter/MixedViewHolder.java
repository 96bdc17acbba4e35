/*
 * Binds one notification item into a list row showing its time, large icon, banner image, title
 * and summary. The text fields are set directly. The icon and banner are requested from the shared
 * ImageLoader and applied in callbacks, and the banner fades in when its view has no drawable. The
 * item and its position are stored as tags on the row view, where the list adapter's swipe
 * handling reads the item back.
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
import com.quaravia.libs.notify.manage.cache.ImageRequest;
import com.quaravia.libs.notify.manage.util.DateUtil;

public final class MixedViewHolder extends RecyclerView.ViewHolder implements ItemBinder {
    Context context;
    public ImageView largeIcon;
    public TextView timeView;
    public ImageView bannerView;
    public TextView titleView;
    public TextView summaryView;
    /**
     * Loaded once per holder and reused for every banner fade-in, rather than on each bind.
     */
    public Animation fadeIn;

    public MixedViewHolder(View view, Context context) {
        super(view);
        this.context = context;
        this.largeIcon = (ImageView) view.findViewById(R.id.notification_item_large_icon);
        this.timeView = (TextView) view.findViewById(R.id.nitification_time);
        this.bannerView = (ImageView) view.findViewById(R.id.iv_banner);
        this.titleView = (TextView) view.findViewById(R.id.tv_notification_title);
        this.summaryView = (TextView) view.findViewById(R.id.tv_notification_smmary);
        this.fadeIn = AnimationUtils.loadAnimation(view.getContext(), android.R.anim.fade_in);
    }

    @Override
    public final void bind(Object object, int position) {
        NotifyItem notifyItem = (NotifyItem) object;
        this.timeView.setText(DateUtil.formatTimestamp(notifyItem.timeStamp));
        // Cleared before the asynchronous load so a recycled row does not show the previous item's
        // icon while the new one is fetched.
        this.largeIcon.setImageBitmap(null);
        ImageLoader.getInstance().loadIcon(notifyItem.notificationId, notifyItem.pkg, notifyItem.tag, notifyItem.pkg, new ImageCallback() {
            @Override
            public final void onLoaded(Object data) {
                Bitmap bitmap = (Bitmap) data;
                MixedViewHolder.this.largeIcon.setImageBitmap(bitmap);
            }
        });
        this.titleView.setText(notifyItem.title);
        this.summaryView.setText(notifyItem.summary);
        this.bannerView.setImageBitmap(null);
        ImageLoader imageLoader = ImageLoader.getInstance();
        long itemId = notifyItem.notificationId;
        String packageName = notifyItem.pkg;
        String tag = notifyItem.tag;
        ImageCallback imageCallback = new ImageCallback() {
            @Override
            public final void onLoaded(Object object) {
                Bitmap bitmap = (Bitmap) object;
                if (MixedViewHolder.this.bannerView.getDrawable() == null) {
                    MixedViewHolder.this.bannerView.startAnimation(MixedViewHolder.this.fadeIn);
                }
                MixedViewHolder.this.bannerView.setImageBitmap(bitmap);
            }
        };
        // The banner cache key joins id, package and tag with a fixed suffix. For id 42, package
        // pkg.a and a null tag it becomes "42pkg.anull:banner", since Java string concatenation
        // turns null into "null".
        imageLoader.load(imageLoader.bannerCache, new ImageRequest(itemId + packageName + tag + ":banner", packageName), imageCallback);
        // NotificationListAdapter.onSwiped reads this tag from the row to find which item to
        // remove, and tag_1 keeps the bound position.
        this.itemView.setTag(notifyItem);
        this.itemView.setTag(R.id.tag_1, Integer.valueOf(position));
    }
}

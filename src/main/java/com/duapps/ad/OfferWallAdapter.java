/*
 * Backs a list of offer wall ads: each row is inflated once, cached in a ViewHolder and refilled
 * with the ad's icon, title, body and call-to-action text. While rows are drawn, getView reports
 * each ad as shown at most once, in list order, using posOffset plus the row index as the reported
 * position. clearAds and addAds change the same list the rows read from. Clearing also resets the
 * shown record, so reporting restarts at row 0.
 */
package com.duapps.ad;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duapps.ad.entity.strategy.NativeAd;

import java.util.List;

public final class OfferWallAdapter extends BaseAdapter {
    private List<NativeAd> ads;
    private Context context;
    /**
     * Rows already handled by the shown report; its size counts them, because rows are added
     * strictly in the order 0, 1, 2 and so on.
     */
    private SparseBooleanArray reportedPositions = new SparseBooleanArray();
    private int tabPosition;
    /**
     * Added to each row index to give the ad's position across the whole wall, both for the report
     * and for adData.position.
     */
    int posOffset = 0;

    public OfferWallAdapter(Context context, List<NativeAd> ads, int tabPosition) {
        this.ads = ads;
        this.context = context;
        this.tabPosition = tabPosition;
    }

    public final NativeAd getAd(int pos) {
        return ads.get(pos);
    }

    public final void clearAds() {
        reportedPositions.clear();
        ads.clear();
    }

    public final void addAds(List<NativeAd> newAds) {
        ads.addAll(newAds);
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return ads.size();
    }

    @Override
    public final Object getItem(int position) {
        return getAd(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // 广告已显示上报
        int reportedCount = reportedPositions.size();
        NativeAd nativeAd = ads.get(position);

        // Only the next unreported row is reported. With rows 0 to 2 recorded the size is 3, so
        // drawing row 3 reports it, while redrawing row 1 or jumping straight to row 5 reports
        // nothing.
        if (reportedCount == position) {
            if (nativeAd instanceof AdItemWrapper) {
                AdEventReporter.report(context, new AdInfo(((AdItemWrapper)nativeAd).adData), posOffset + position);
                new StringBuilder("Has reported at position: ").append(posOffset + position).append(" ,title: ").append(((AdItemWrapper)nativeAd).adData.title);
            }
            // Recorded even for ads that are not AdItemWrapper, so the count keeps matching the
            // next row index.
            reportedPositions.append(position, true);
        }
        ViewHolder holder;
        if (convertView == null) {
            convertView =
                    LayoutInflater.from(context).inflate(R.layout.duapps_ad_offer_wall_topic_list_item, parent, false);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.desc = (TextView) convertView.findViewById(R.id.desc);
            holder.ctaButton = (TextView) convertView.findViewById(R.id.btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        nativeAd = ads.get(position);
        if(nativeAd instanceof AdItemWrapper) {
            ((AdItemWrapper)nativeAd).adData.position = position + posOffset;
        }
        holder.icon.setBackgroundResource(R.drawable.ad_icon_bg);
        ImageLoader.getInstance().displayImage(nativeAd.getAdIconUrl(), holder.icon);
        holder.title.setText(nativeAd.getAdTitle());
        holder.desc.setText(nativeAd.getAdBody());
        holder.ctaButton.setText(nativeAd.getAdCallToAction());
        return convertView;
    }

    static final class ViewHolder {
        ImageView icon;
        TextView title;
        TextView desc;
        TextView ctaButton;
    }
}

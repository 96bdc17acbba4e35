/*
 * Shows up to six native ads as tappable tiles, each with a square icon sized so three fit across
 * the screen, a title and a call-to-action label. setData or appendData take ads off the front of
 * a caller's list, stamp each with a running position, report it through AdEventReporter and keep
 * it in the inherited ads list, marking the inherited dirty flag. createView must come after
 * setData: it inflates the layout into this view and calls bindViews, which fills one slot per
 * stored ad and makes this class the click listener that hands the tapped ad to openAd.
 * setPosOffset sets where the position numbering starts for both ways of adding ads.
 */
package com.duapps.ad;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duapps.ad.entity.strategy.NativeAd;

import java.util.Iterator;
import java.util.List;

public final class OfferWallTopic6View extends OfferWallTopicBase implements View.OnClickListener {
    /**
     * Next position to stamp on an ad in setData; starts at 1, setPosOffset resets it and each ad
     * taken advances it by one.
     */
    private int startPos = 1;

    public OfferWallTopic6View(Context context) {
        super(context);
    }

    /**
     * Makes the icon a square so three fit across: screen width minus both paddings, two icon
     * margins and two dividers per column, and two gaps between columns, split three ways by
     * integer division. For example width 1080, padding 20, icon margin 10, divider 4 and item
     * margin 12 give 1080-40-60-24-24 = 932, and 932/3 truncates to 310, so each icon is 310
     * square. The cast needs the image's parent to be a LinearLayout.
     */
    private void setImageViewSize(ImageView view) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        if (displayMetrics == null) return;
        int dividerWidth = CommonUtils.dipToPx(context, 2.0F);
        int iconMarginRight = getResources().getDimensionPixelSize(R.dimen.duapps_ad_offer_wall2_topic_6_item_icon_margin);
        int padding = getResources().getDimensionPixelSize(R.dimen.duapps_ad_offer_wall2_topic_6_padding);
        int disDivider = getResources().getDimensionPixelSize(R.dimen.duapps_ad_offer_wall2_topic_6_item_margin) * 2;
        int totalWidth = displayMetrics.widthPixels - padding * 2 - iconMarginRight * 3 * 2 - dividerWidth * 2 * 3 - disDivider;
        int imageSize = totalWidth / 3;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = imageSize;
        layoutParams.height = imageSize;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Throws unless setData has stored at least one ad; setData also leaves dirty set, so the
     * bindViews call here fills the slots instead of returning early.
     */
    @Override
    public final OfferWallTopicBase createView() {
        if (ads.size() == 0) {
            throw new IllegalArgumentException("The data empty, you should call <setData> before <createView>.");
        }
        LayoutInflater.from(context).inflate(R.layout.duapps_ad_offer_wall_topic_6, this);
        bindViews();
        return this;
    }

    /**
     * Takes at most six ads from the front of data and removes them from it, so the list must
     * support Iterator.remove; the same list comes back holding the rest. Null or empty input
     * throws. Stored ads are replaced, but numbering continues from startPos rather than
     * restarting: after setPosOffset(10), eight ads in give positions 10 to 15, startPos 16 and
     * two ads left in data. A second call without setPosOffset goes on from 16.
     */
    @Override
    public final List<NativeAd> setData(List<NativeAd> data) {
        if (data == null || data.size() == 0) {
            throw new IllegalArgumentException("You should not pass empty data to this method.");
        }
        dirty = true;
        int maxAdCount = 6;
        ads.clear();

        for (Iterator<NativeAd> it = data.iterator(); it.hasNext() && maxAdCount > 0; ) {
            NativeAd nativeAd = it.next();
            AdItemWrapper adItem = (AdItemWrapper) nativeAd;
            adItem.adData.position = startPos;
            AdEventReporter.report(context, new AdInfo(adItem.adData), startPos);

            ads.add(nativeAd);
            it.remove();
            maxAdCount--;
            startPos++;
        }
        return data;
    }

    /**
     * Returns at once unless setData or appendData changed the ads since the last bind, and clears
     * the flag first. Slots are filled in order up to the ad count; slots past it are not touched
     * and keep whatever visibility the inflated layout gives them. All views are looked up in the
     * layout that createView inflated.
     */
    @Override
    public final void bindViews() {//刷新视图
        if (!dirty) return;
        dirty = false;
        View offerrwall_item_1 = findViewById(R.id.item1);
        ImageView image_item_1 = (ImageView) findViewById(R.id.item1_iv);
        TextView title_item_1 = (TextView) findViewById(R.id.item1_tv);
        TextView btn_item_1 = (TextView) findViewById(R.id.item1_btn);

        View offerrwall_item_2 = findViewById(R.id.item2);
        ImageView image_item_2 = (ImageView) findViewById(R.id.item2_iv);
        TextView title_item_2 = (TextView) findViewById(R.id.item2_tv);
        TextView btn_item_2 = (TextView) findViewById(R.id.item2_btn);

        View offerrwall_item_3 = findViewById(R.id.item3);
        ImageView image_item_3 = (ImageView) findViewById(R.id.item3_iv);
        TextView title_item_3 = (TextView) findViewById(R.id.item3_tv);
        TextView btn_item_3 = (TextView) findViewById(R.id.item3_btn);

        View offerrwall_item_4 = findViewById(R.id.item4);
        ImageView image_item_4 = (ImageView) findViewById(R.id.item4_iv);
        TextView title_item_4 = (TextView) findViewById(R.id.item4_tv);
        TextView btn_item_4 = (TextView) findViewById(R.id.item4_btn);

        View offerrwall_item_5 = findViewById(R.id.item5);
        ImageView image_item_5 = (ImageView) findViewById(R.id.item5_iv);
        TextView title_item_5 = (TextView) findViewById(R.id.item5_tv);
        TextView btn_item_5 = (TextView) findViewById(R.id.item5_btn);

        View offerrwall_item_6 = findViewById(R.id.item6);
        ImageView image_item_6 = (ImageView) findViewById(R.id.item6_iv);
        TextView title_item_6 = (TextView) findViewById(R.id.item6_tv);
        TextView btn_item_6 = (TextView) findViewById(R.id.item6_btn);

        // Each block is guarded by the ad count, so with three ads only slots one to three get
        // data and a click listener.
        if (ads.size() > 0) {
            offerrwall_item_1.setVisibility(View.VISIBLE);
            offerrwall_item_1.setOnClickListener(this);
            setImageViewSize(image_item_1);
            ImageLoader.getInstance().displayImage(ads.get(0).getAdIconUrl(), image_item_1);
            title_item_1.setText(ads.get(0).getAdTitle());
            btn_item_1.setText(ads.get(0).getAdCallToAction());
        }

        if (ads.size() >= 2) {
            offerrwall_item_2.setVisibility(View.VISIBLE);
            offerrwall_item_2.setOnClickListener(this);
            setImageViewSize(image_item_2);
            ImageLoader.getInstance().displayImage(ads.get(1).getAdIconUrl(), image_item_2);
            title_item_2.setText(ads.get(1).getAdTitle());
            btn_item_2.setText(ads.get(1).getAdCallToAction());
        }

        if (ads.size() >= 3) {
            offerrwall_item_3.setVisibility(View.VISIBLE);
            offerrwall_item_3.setOnClickListener(this);
            setImageViewSize(image_item_3);
            ImageLoader.getInstance().displayImage(ads.get(2).getAdIconUrl(), image_item_3);
            title_item_3.setText(ads.get(2).getAdTitle());
            btn_item_3.setText(ads.get(2).getAdCallToAction());
        }

        if (ads.size() >= 4) {
            offerrwall_item_4.setVisibility(View.VISIBLE);
            offerrwall_item_4.setOnClickListener(this);
            setImageViewSize(image_item_4);
            ImageLoader.getInstance().displayImage(ads.get(3).getAdIconUrl(), image_item_4);
            title_item_4.setText(ads.get(3).getAdTitle());
            btn_item_4.setText(ads.get(3).getAdCallToAction());
        }

        if (ads.size() >= 5) {
            offerrwall_item_5.setVisibility(View.VISIBLE);
            offerrwall_item_5.setOnClickListener(this);
            setImageViewSize(image_item_5);
            ImageLoader.getInstance().displayImage(ads.get(4).getAdIconUrl(), image_item_5);
            title_item_5.setText(ads.get(4).getAdTitle());
            btn_item_5.setText(ads.get(4).getAdCallToAction());
        }

        if (ads.size() >= 6) {
            offerrwall_item_6.setVisibility(View.VISIBLE);
            offerrwall_item_6.setOnClickListener(this);
            setImageViewSize(image_item_6);
            ImageLoader.getInstance().displayImage(ads.get(5).getAdIconUrl(), image_item_6);
            title_item_6.setText(ads.get(5).getAdTitle());
            btn_item_6.setText(ads.get(5).getAdCallToAction());
        }
    }

    /**
     * True once all six slots hold an ad; appendData checks this before taking anything.
     */
    @Override
    public final boolean isFull() {
        return 6 <= ads.size();
    }

    /**
     * Fills only the free slots, taking ads from the front of data in order and returning the same
     * shortened list; when full, data comes back untouched and dirty stays as it was. Each
     * position is posOffset plus the ad's index in ads, which follows on from setData's numbering:
     * with offset 10 and four ads held, the next two get 14 and 15, and startPos ends at 16.
     */
    @Override
    public final List<NativeAd> appendData(List<NativeAd> data) {
        List<NativeAd> remainingData = data;
        if (!isFull()) {
            dirty = true;
            int leftAdNum = 6 - ads.size();
            for (Iterator<NativeAd> iterator = data.iterator(); iterator.hasNext() && leftAdNum > 0; ) {
                NativeAd nativeAd = iterator.next();
                // Worked out from the current count before the add, so it equals the slot index
                // the ad is about to take plus the offset.
                startPos = posOffset + ads.size();
                AdItemWrapper adItem = (AdItemWrapper) nativeAd;
                adItem.adData.position = startPos;
                AdEventReporter.report(context, new AdInfo(adItem.adData), startPos);

                ads.add(nativeAd);
                iterator.remove();
                leftAdNum--;
            }
            // the next position after the last appended ad
            startPos = posOffset + ads.size();
        }
        return remainingData;
    }

    /**
     * The view id picks the slot, whose number matches the ads index; listeners go only on filled
     * slots, so the index exists when a click arrives.
     */
    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.item1) {
            openAd(ads.get(0));
            return;
        }
        if (v.getId() == R.id.item2) {
            openAd(ads.get(1));
            return;
        }
        if (v.getId() == R.id.item3) {
            openAd(ads.get(2));
            return;
        }
        if (v.getId() == R.id.item4) {
            openAd(ads.get(3));
            return;
        }
        if (v.getId() == R.id.item5) {
            openAd(ads.get(4));
            return;
        }
        if (v.getId() == R.id.item6) {
            openAd(ads.get(5));
            return;
        }
    }

    /**
     * Keeps appendData's base offset and setData's counter equal, so both number from the same
     * start.
     */
    @Override
    public final void setPosOffset(int offset) {
        super.setPosOffset(offset);
        startPos = offset;
    }
}

package com.duapps.ad;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.duapps.ad.entity.strategy.NativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the offer wall: loads the slot's offers through OfferwallNativeLoader when first shown, puts the first
 * ones in its topic card, if it has one, and the rest in the list. A tap opens an offer; a tap on the tip retries.
 */
public abstract class OfferWallListFragment extends OfferWallFragment implements OfferwallLoadListener,
        AdapterView.OnItemClickListener, View.OnClickListener {
    private final int layout;
    private OfferwallNativeLoader loader;
    private OfferWallAdapter adapter;
    private OfferWallTopicBase topic;
    private PriorityDatabase clickHandler;
    private ListView list;
    private TextView tip;
    private boolean started;

    OfferWallListFragment(int layout) {
        this.layout = layout;
    }

    /** The card above the list, or null. */
    abstract OfferWallTopicBase createTopic();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(layout, container, false);
        list = (ListView) root.findViewById(R.id.duapps_ad_offer_wall_lv);
        tip = (TextView) root.findViewById(R.id.duapps_ad_offer_wall_loading_tip_tv);
        tip.setOnClickListener(this);
        clickHandler = new PriorityDatabase(appContext);
        topic = createTopic();
        if (topic != null) {
            topic.setClickHandler(clickHandler);
            topic.setPosOffset(0);
        }
        adapter = new OfferWallAdapter(appContext, new ArrayList<NativeAd>(), position);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        loader = new OfferwallNativeLoader(pid, this, appContext);
        started = false;
        return root;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        this.visible = visible;
        if (visible && loader != null && !started) {
            started = true;
            loader.load();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        loader.destroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NativeAd ad = adapter.getAd(position - list.getHeaderViewsCount());
        if (ad instanceof AdItemWrapper) {
            clickHandler.save(new AdInfo(((AdItemWrapper) ad).adData));
            ((AdItemWrapper) ad).open();
        }
    }

    @Override
    public void onClick(View v) {
        loader.load();
    }

    @Override
    public void onLoadingChanged(boolean loading) {
        showTip(R.string.duapps_ad_offer_wall_loading);
    }

    @Override
    public void onPageLoaded(int page, long cost) {
        showTip(R.string.duapps_ad_offer_wall_retry);
    }

    @Override
    public void onLoadResult(boolean success, int loaded, long cost) {
        showTip(R.string.duapps_ad_offer_wall_retry);
    }

    @Override
    public void onError(boolean isFromCache, long elapsed) {
        showTip(R.string.duapps_ad_offer_wall_retry);
    }

    /** The tip, while nothing is shown. */
    private void showTip(int text) {
        boolean empty = adapter.getCount() == 0 && list.getHeaderViewsCount() == 0;
        tip.setText(text);
        tip.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAdsLoaded(List<NativeAd> ads) {
        if (topic != null && list.getHeaderViewsCount() == 0 && !ads.isEmpty()) {
            topic.setData(ads);
            list.addHeaderView(topic.createView(), null, false);
        }
        adapter.posOffset = topic == null ? 0 : topic.ads.size();
        adapter.addAds(ads);
        tip.setVisibility(View.GONE);
    }

    @Override
    public void onAdsFiltered(List<NativeAd> filteredAds) {
        adapter.addAds(filteredAds);
    }

    @Override
    public void onRefresh() {
    }
}

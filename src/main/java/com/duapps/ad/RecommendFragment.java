package com.duapps.ad;

/**
 * The offer wall's Recommend page: a card of the first offers above the list.
 */
public class RecommendFragment extends OfferWallListFragment {
    public RecommendFragment() {
        super(R.layout.duapps_ad_offer_wall_recommend_layout);
    }

    @Override
    OfferWallTopicBase createTopic() {
        return new OfferWallTopic4View(getActivity());
    }
}

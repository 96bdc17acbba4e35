package com.duapps.ad;

/**
 * The offer wall's Apps page: the list of offers.
 */
public class AppsFragment extends OfferWallListFragment {
    public AppsFragment() {
        super(R.layout.duapps_ad_offer_wall_apps_layout);
    }

    @Override
    OfferWallTopicBase createTopic() {
        return null;
    }
}

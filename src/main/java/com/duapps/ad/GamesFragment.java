package com.duapps.ad;

/**
 * The offer wall's Games page: a card of the first offers above the list.
 */
public class GamesFragment extends OfferWallListFragment {
    public GamesFragment() {
        super(R.layout.duapps_ad_offer_wall_games_layout);
    }

    @Override
    OfferWallTopicBase createTopic() {
        return new OfferWallTopic6View(getActivity());
    }
}

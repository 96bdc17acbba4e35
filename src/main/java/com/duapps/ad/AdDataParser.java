package com.duapps.ad;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the offers that can be shown and clicked.
 */
public final class AdDataParser {
    private AdDataParser() {
    }

    public static List<OfferInfo> parseAds(Context context, List<OfferInfo> offers) {
        List<OfferInfo> ads = new ArrayList<>();
        for (OfferInfo offer : offers) {
            if (TextUtils.isEmpty(offer.title) || TextUtils.isEmpty(offer.url)) {
                continue;
            }
            if (offer.type == 2) {
                CacheManager.getInstance(context).add(offer);
            }
            ads.add(offer);
        }
        return ads;
    }
}

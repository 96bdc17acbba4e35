package com.duapps.ad;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * The Audience Network placements of the SDK's slots (DuAdNetwork.init's "fbids"), in the order of the slots' pids.
 */
public final class PlacementConfig {
    private static PlacementConfig instance;

    public final List<String> placementIds = new ArrayList<>();

    private PlacementConfig(Context context) {
        AdConfigManager config = AdConfigManager.getInstance(context);
        for (int sid : new TreeSet<>(config.getSids())) {
            placementIds.add(config.getFbPlacementId(sid));
        }
    }

    public static synchronized PlacementConfig getInstance(Context context) {
        if (instance == null) {
            instance = new PlacementConfig(context);
        }
        return instance;
    }
}

package com.duapps.ad;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's own config: the app key and the slots given to DuAdNetwork.init as JSON,
 * e.g. {"native":[{"pid":"123","fbids":["fb placement"],"amid":"admob unit"}]}.
 */
public final class AdConfigManager {
    private static AdConfigManager instance;
    private static String appKey;
    private static String pidJson;

    private final HashMap<Integer, JSONObject> slots = new HashMap<>();
    private final HashMap<Integer, String> fbPlacements = new HashMap<>();

    private AdConfigManager() {
        try {
            JSONObject json = new JSONObject(pidJson);
            Iterator<String> kinds = json.keys();
            while (kinds.hasNext()) {
                JSONArray list = json.optJSONArray(kinds.next());
                for (int i = 0; list != null && i < list.length(); i++) {
                    JSONObject slot = list.optJSONObject(i);
                    if (slot != null && slot.optInt("pid") > 0) {
                        slots.put(slot.optInt("pid"), slot);
                    }
                }
            }
        } catch (JSONException | NullPointerException e) {
            // no slots
        }
    }

    public static void setConfig(String key, String json) {
        appKey = key;
        pidJson = json;
    }

    public static synchronized void init(Context context) {
        instance = new AdConfigManager();
    }

    public static synchronized AdConfigManager getInstance(Context context) {
        if (instance == null) {
            init(context);
        }
        return instance;
    }

    public static String getAppKey(Context context) {
        return appKey;
    }

    public HashSet<Integer> getSids() {
        return new HashSet<>(slots.keySet());
    }

    public boolean isSlotEnabled(int sid) {
        return slots.containsKey(sid);
    }

    /** The slot's first Audience Network placement ("fbids"), or null. */
    public String getFbPlacementId(int sid) {
        JSONArray ids = slots.containsKey(sid) ? slots.get(sid).optJSONArray("fbids") : null;
        return fbPlacements.containsKey(sid) ? fbPlacements.get(sid) : ids == null ? null : ids.optString(0, null);
    }

    /** Placements a DuNativeAd was given for its slot, before the config's. */
    public void setFbPlacementId(int sid, String placementId) {
        fbPlacements.put(sid, placementId);
    }

    /** The slot's AdMob ad unit ("amid"), or null. */
    public String getAdmobId(int sid) {
        return slots.containsKey(sid) ? slots.get(sid).optString("amid", null) : null;
    }
}

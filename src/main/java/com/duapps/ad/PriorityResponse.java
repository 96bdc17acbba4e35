package com.duapps.ad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The offers server's answer: {"datas":{"logId":..,"list":[offers],"prio":{"pkg":4|5}}}.
 */
public class PriorityResponse {
    public final List<OfferInfo> offers = new ArrayList<>();
    /** Priority type (4: self-rendered, 5: not) by package. */
    public final HashMap<String, Integer> priorities = new HashMap<>();
    public int errorCode;

    public PriorityResponse(int sid, JSONObject json) {
        JSONObject datas = json.optJSONObject("datas");
        errorCode = json.optInt("code");
        if (datas == null) {
            return;
        }
        JSONArray list = datas.optJSONArray("list");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            if (item != null) {
                offers.add(new OfferInfo(sid, datas.optString("logId"), item));
            }
        }
        JSONObject prio = datas.optJSONObject("prio");
        for (Iterator<String> it = prio == null ? null : prio.keys(); it != null && it.hasNext(); ) {
            String pkg = it.next();
            priorities.put(pkg, prio.optInt(pkg));
        }
    }
}

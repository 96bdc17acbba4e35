package com.quaravia.libs.advert.config;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The DU (Baidu) SDK's slots as DuAdNetwork.init takes them: {"native":[{"pid":"123"},...]}. */
public final class BaiduConfigBuilder {

    private final JSONArray natives = new JSONArray();

    public final BaiduConfigBuilder addPid(String pid) {
        try {
            natives.put(new JSONObject().put("pid", pid));
        } catch (JSONException ignored) {
        }
        return this;
    }

    public final String toJson() {
        try {
            return new JSONObject().put("native", natives).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}

// Stands in for Audience Network's ad-reporting option (com.facebook.ads.internal.c.c): an id, a label, a
// description, the sub-options and the parent, read from the SDK's settings as {id, label, description, options}.
package com.facebook.ads.internal.c;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

public final class c {
    public final int a;
    public final String b;
    public final String c;
    public final List<c> d = new ArrayList<>();
    public final c e;

    c(JSONObject json, c parent) {
        a = json.optInt("id");
        b = json.optString("label");
        c = json.optString("description");
        e = parent;
        JSONArray options = json.optJSONArray("options");
        for (int i = 0; options != null && i < options.length(); i++) d.add(new c(options.optJSONObject(i), this));
    }
}

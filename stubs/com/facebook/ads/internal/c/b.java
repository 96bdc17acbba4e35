// Stands in for Audience Network's ad-reporting log (com.facebook.ads.internal.c.b): the user's journey through the
// flow (a), the options chosen (b) and the time since the menu was shown, as the event data sent to the logger.
package com.facebook.ads.internal.c;

import android.text.TextUtils;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class b {
    public enum a_2 {
        NONE("none"), HIDE("hide"), REPORT("report");

        public final String d;

        a_2(String d) {
            this.d = d;
        }
    }

    public final List<String> a = new ArrayList<>();
    public final List<String> b = new ArrayList<>();
    private long start;

    public void a() {
        start = System.currentTimeMillis();
    }

    public Map<String, String> b() {
        Map<String, String> data = new LinkedHashMap<>();
        data.put("user_journey", TextUtils.join(",", a));
        data.put("options_selected", TextUtils.join(",", b));
        data.put("time_spent_ms", String.valueOf(System.currentTimeMillis() - start));
        return data;
    }

    public boolean c() {
        return !a.isEmpty();
    }

    public void d() {
        a.clear();
        b.clear();
    }
}

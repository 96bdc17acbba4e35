// Stands in for Audience Network's event logger (com.facebook.ads.internal.o.c): no server; an ad-reporting event is
// written to the log under the SDK's tag "FBAudienceNetwork".
package com.facebook.ads.internal.o;

import android.util.Log;
import java.util.Map;

public class c {
    public void j(String placement, Map<String, String> data) {
        Log.i("FBAudienceNetwork", "ad_reporting " + placement + " " + data);
    }
}

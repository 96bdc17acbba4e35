// Stands in for Audience Network's URL opener (com.facebook.ads.internal.t.c.g): opens the address in a browser.
package com.facebook.ads.internal.t.c;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class g {
    public static void a(g opener, Context context, Uri uri, String placement) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}

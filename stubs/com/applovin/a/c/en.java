// Stand-in for AppLovin's utilities: main-thread posting and string helpers.
package com.applovin.a.c;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public final class en
{
    public static void a(final Runnable task)
    {
        new Handler( Looper.getMainLooper() ).post( task );
    }

    public static boolean f(final String s)
    {
        return s != null && s.length() > 0;
    }

    // The ad's HTML with its {PLACEMENT} macro filled in.
    public static String a(final String placement, final String html)
    {
        return html.replace( "{PLACEMENT}", placement != null ? Uri.encode( placement ) : "" );
    }
}

// Stand-in for AppLovin's API-level checks.
package com.applovin.a.c;

import android.os.Build;

public final class l
{
    public static boolean c()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean d()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}

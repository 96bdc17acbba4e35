// Stand-in for AppLovin's logger (AppLovinLogger): writes to android.util.Log.
package com.applovin.d;

import android.util.Log;

public class AppLovinLogger
{
    public void a(final String tag, final String message)
    {
        Log.d( tag, message );
    }

    public void a(final String tag, final String message, final Throwable th)
    {
        Log.d( tag, message, th );
    }

    public void b(final String tag, final String message, final Throwable th)
    {
        Log.e( tag, message, th );
    }

    public void e(final String tag, final String message)
    {
        Log.e( tag, message );
    }

    public void f(final String tag, final String message)
    {
        Log.w( tag, message );
    }
}

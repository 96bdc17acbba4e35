// Stand-in for AppLovin's VAST companion resource: its kind, URI and inline contents.
package com.applovin.a.a;

import android.net.Uri;

public class h
{
    public final i a;
    public final Uri b;
    public final String c;

    public h(final i kind, final Uri uri, final String contents)
    {
        this.a = kind;
        this.b = uri;
        this.c = contents;
    }
}

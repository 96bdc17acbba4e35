// Stand-in for AppLovin's VAST companion ad: its resource.
package com.applovin.a.a;

public class e
{
    public final h b;

    public e(final h resource)
    {
        this.b = resource;
    }
}

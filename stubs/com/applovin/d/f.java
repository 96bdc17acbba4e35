// Stand-in for AppLovin's ad size (AppLovinAdSize), in dp; -1 fills the parent.
package com.applovin.d;

public class f
{
    // Interstitial: fills the screen.
    public static final f c = new f( -1, -1 );

    public final int a;
    public final int b;

    public f(final int width, final int height)
    {
        this.a = width;
        this.b = height;
    }
}

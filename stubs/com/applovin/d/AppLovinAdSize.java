// Stand-in for AppLovin's ad size (AppLovinAdSize), in dp; -1 fills the parent.
package com.applovin.d;

public class AppLovinAdSize
{
    // Interstitial: fills the screen.
    public static final AppLovinAdSize c = new AppLovinAdSize( -1, -1 );

    public final int a;
    public final int b;

    public AppLovinAdSize(final int width, final int height)
    {
        this.a = width;
        this.b = height;
    }
}

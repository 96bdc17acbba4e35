// Stand-in for AppLovin's SDK settings: each setting with its default value (no server settings here).
package com.applovin.a.c;

public final class co<T>
{
    // Clear the web view's cache before every ad.
    public static final co<Boolean> ck = new co<>( Boolean.FALSE );
    // HTML template of a static VAST companion resource.
    public static final co<String> dB = new co<>( "<html><body style=\"margin:0\"><img src=\"{SOURCE}\" width=\"100%\"/></body></html>" );

    final T a;

    private co(final T def)
    {
        this.a = def;
    }
}

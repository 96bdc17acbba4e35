// Stand-in for AppLovin's empty ad: an ad with nothing to show.
package com.applovin.a.c;

import com.applovin.d.f;

public class ac implements com.applovin.d.a_2
{
    private final f a;

    public ac(final f size)
    {
        this.a = size;
    }

    @Override
    public f ah()
    {
        return a;
    }

    @Override
    public long ai()
    {
        return 0;
    }
}

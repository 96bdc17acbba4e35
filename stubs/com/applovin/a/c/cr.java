// Stand-in for AppLovin's settings reader of an SDK: new cr(sdk).a.a(setting) gives the setting's value.
package com.applovin.a.c;

import com.applovin.d.AppLovinSdk;

public final class cr
{
    public final s a = new s();

    public cr(final AppLovinSdk sdk)
    {
    }

    public static final class s
    {
        public <T> T a(final co<T> setting)
        {
            return setting.a;
        }
    }
}

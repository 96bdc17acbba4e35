// Stand-in for the AppLovin SDK object (AppLovinSdk): its logger.
package com.applovin.d;

public class m
{
    private final k a = new k();

    public k d()
    {
        return a;
    }
}

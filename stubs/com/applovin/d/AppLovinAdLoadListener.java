// Stand-in for AppLovin's ad load listener (AppLovinAdLoadListener).
package com.applovin.d;

public interface AppLovinAdLoadListener
{
    void a(AppLovinAd ad);

    void a(int errorCode);
}

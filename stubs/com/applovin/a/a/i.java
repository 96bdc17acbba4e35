// Stand-in for AppLovin's VAST companion resource kinds.
package com.applovin.a.a;

public enum i
{
    STATIC, HTML, IFRAME
}

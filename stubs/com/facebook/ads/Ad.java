// Stand-in for Facebook Audience Network's Ad (the code's obfuscated com.facebook.ads.a_2): what an AdListener is told about.
package com.facebook.ads;

public interface Ad {
}

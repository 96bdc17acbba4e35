// Stand-in for Facebook Audience Network's NativeAdListener (the code's obfuscated com.facebook.ads.t): an AdListener.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
}

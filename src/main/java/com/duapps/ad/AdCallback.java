package com.duapps.ad;

/**
 * Told of the app page the user is on: its package, where it was seen, and its title.
 */
public interface AdCallback {
    void onPackageInfo(String pkg, String src, String actName);
}

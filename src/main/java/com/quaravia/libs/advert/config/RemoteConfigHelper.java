package com.quaravia.libs.advert.config;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/** The ad ids and settings of the remote config, read as AdSdkInitializer reads them. */
public final class RemoteConfigHelper {

    private static final String NAMESPACE = "configns:firebase";

    public static int getInt(String key) {
        return (int) FirebaseRemoteConfig.getInstance().getLong(key, NAMESPACE);
    }

    public static String getString(String key) {
        return FirebaseRemoteConfig.getInstance().getString(key, NAMESPACE);
    }

    /** AdColony's app id. */
    public static String getAdColonyAppId() {
        return getString("ad_k_g_adclo_app_id");
    }
}

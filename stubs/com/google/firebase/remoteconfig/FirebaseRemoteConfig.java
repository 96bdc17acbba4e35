// Stand-in for Firebase Remote Config (FirebaseRemoteConfig; the code's obfuscated com.google.firebase.d.a_2): the
// activated values by key, of the app's one namespace ("configns:firebase"). A key without a value reads as "" (as 0
// when read as a number), as in the real SDK. A fetch fills the values.
package com.google.firebase.remoteconfig;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    final Map<String, String> values = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public String getString(String key, String namespace) {
        String value = values.get(key);
        return value == null ? "" : value;
    }

    public long getLong(String key, String namespace) {
        try {
            return Long.parseLong(getString(key, namespace).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

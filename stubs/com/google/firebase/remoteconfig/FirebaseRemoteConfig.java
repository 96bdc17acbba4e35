// Stand-in for Firebase Remote Config (FirebaseRemoteConfig; the code's obfuscated com.google.firebase.d.a_2): the
// activated values by key, of the app's one namespace ("configns:firebase"). A key without a value reads as "" (as 0
// when read as a number), as in the real SDK. fetch() reads the server's values from the JSON object in the file named
// by the system property firebase.config (no file: a failed fetch); activateFetched() makes them the values. The
// values that an earlier start activated (the real SDK keeps them on disk) are those of the file of firebase.activated.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    final Map<String, String> values = new HashMap<>();
    private Map<String, String> fetched;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
            try {
                instance.values.putAll(read("firebase.activated"));
            } catch (Exception e) { // none activated yet
            }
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

    public boolean getBoolean(String key, String namespace) {
        return getString(key, namespace).trim().toLowerCase().matches("1|true|t|yes|y|on");
    }

    public Task<Void> fetch() {
        try {
            Map<String, String> read = read("firebase.config");
            synchronized (this) {
                fetched = read;
            }
            return new Task<>(null);
        } catch (Exception e) {
            return new Task<>(e);
        }
    }

    private static Map<String, String> read(String property) throws Exception {
        JSONObject json = new JSONObject(new String(Files.readAllBytes(new File(System.getProperty(property, "")).toPath()), "UTF-8"));
        Map<String, String> read = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            read.put(key, json.getString(key));
        }
        return read;
    }

    public synchronized boolean activateFetched() {
        if (fetched == null) {
            return false;
        }
        values.clear();
        values.putAll(fetched);
        fetched = null;
        return true;
    }
}

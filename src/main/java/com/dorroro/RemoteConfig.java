/*
 * Wraps FirebaseRemoteConfig in a lazily created singleton. fetchRemoteConfig starts a fetch from
 * a background task. On success it activates the values, records the time and result in
 * ConfigPrefs, posts AdScheduler.ConfigFetchedEvent and runs RemoteFeatureTask. On failure it
 * records the failure time and a false result. The getters read activated values from one
 * namespace.
 */
package com.dorroro;

import tasks.TaskRunner;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.Callable;

/**
 * 获取远程配置功能
 */

public final class RemoteConfig {
    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }

    private static final String CONFIG_NAME_SPACE = "configns:firebase";
    private static RemoteConfig instance;

    FirebaseRemoteConfig firebaseConfig;

    private RemoteConfig() {
        this.firebaseConfig = FirebaseRemoteConfig.getInstance();
    }

    public final void fetchRemoteConfig() {
        TaskRunner.callInBackground(new Callable<Object>() {
            @Override
            public Object call() {
                firebaseConfig.fetch()
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            if (task.isSuccessful()) { // 如果获取远程配置更新成功则激活本次的更新
                                RemoteConfig.this.firebaseConfig.activateFetched();

                                // Success writes its timestamp under l.rm.conf.f.s with result
                                // true; failure paths write l.rm.conf.f.f with result false
                                // instead.
                                ConfigPrefs.putLong(LocalApplication.appContext, "l.rm.conf.f.s", System.currentTimeMillis());
                                ConfigPrefs.putBoolean(LocalApplication.appContext, "l.rm.conf.f.res", true);

                                // Activation happens first, so subscribers and RemoteFeatureTask
                                // read the newly fetched values.
                                EventBus.getDefault()
                                    .post(new AdScheduler.ConfigFetchedEvent());// 远程配置获取成功
                                TaskRunner.call(new RemoteFeatureTask(LocalApplication.appContext));
                            } else {
                                // A failed task also reaches onFailure below, which writes the
                                // same keys with the same values again.
                                ConfigPrefs.putLong(LocalApplication.appContext, "l.rm.conf.f.f", System.currentTimeMillis());
                                ConfigPrefs.putBoolean(LocalApplication.appContext, "l.rm.conf.f.res", false);
                            }
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            new StringBuilder(" fetchRemote onFailure:  , ").append(e.getMessage());
                            ConfigPrefs.putLong(LocalApplication.appContext, "l.rm.conf.f.f", System.currentTimeMillis());
                            ConfigPrefs.putBoolean(LocalApplication.appContext, "l.rm.conf.f.res", false);
                        }
                    });
                // Returns immediately; results arrive later through the listeners.
                return null;
            }
        });
    }

    public final String getString(String key) {
        String value = firebaseConfig.getString(key, CONFIG_NAME_SPACE);
        new StringBuilder("getString: key=").append(key).append(" value=").append(value);
        return value;
    }


    /**
     * Parses the string value. Text that is not a float, or a null value, returns def; for
     * example, "1.5" gives 1.5f and "abc" gives def.
     */
    public final float getFloat(String key, float def) {
        float value = def;
        String strValue = getString(key);
        try {
            value = Float.parseFloat(strValue);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return value;
    }


    public final long getLong(String key) {
        long value = firebaseConfig.getLong(key, CONFIG_NAME_SPACE);
        new StringBuilder("getLong: key=").append(key).append(" value=").append(value);
        return value;
    }

    public final boolean getBoolean(String key) {
        boolean value = firebaseConfig.getBoolean(key, CONFIG_NAME_SPACE);
        new StringBuilder("getBoolean: key=").append(key).append(" value=").append(value);
        return value;
    }
}

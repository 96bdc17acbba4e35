package com.dorroro;

import tasks.TaskRunner;

import com.google.android.gms.b.g;
import com.google.android.gms.internal.config.zzv;

import java.util.concurrent.Callable;

/**
 * 获取远程配置功能
 */

public final class RemoteConfig {
    public static synchronized RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }

    private static final String CONFIG_NAME_SPACE = "configns:firebase";
    private static RemoteConfig instance;

    com.google.firebase.d.a_2 firebaseConfig;

    private RemoteConfig() {
        this.firebaseConfig = com.google.firebase.d.a_2.a();
        // 为远程配置设定一个唯一的命名空间
        this.firebaseConfig.a(RemoteConfig.CONFIG_NAME_SPACE);
    }

    public final void fetchRemoteConfig() {
        TaskRunner.callInBackground(new Callable<Object>() {
            @Override
            public Object call() {
                firebaseConfig.a(new zzv(firebaseConfig.d))
                    .a(new com.google.android.gms.b.c<Void>() {
                        @Override
                        public void a(g<Void> task) {
                            if (task.b()) { // 如果获取远程配置更新成功则激活本次的更新
                                RemoteConfig.this.firebaseConfig.b();

                                ConfigPrefs.putLong(LocalApplication.appContext, "l.rm.conf.f.s", System.currentTimeMillis());
                                ConfigPrefs.putBoolean(LocalApplication.appContext, "l.rm.conf.f.res", true);

                                org.greenrobot.eventbus.c.a()
                                    .c(new AdScheduler.ConfigFetchedEvent());// 远程配置获取成功
                                TaskRunner.call(new RemoteFeatureTask(LocalApplication.appContext));
                            } else {
                                ConfigPrefs.putLong(LocalApplication.appContext, "l.rm.conf.f.f", System.currentTimeMillis());
                                ConfigPrefs.putBoolean(LocalApplication.appContext, "l.rm.conf.f.res", false);
                            }
                        }
                    })
                    .a(new com.google.android.gms.b.d() {
                        @Override
                        public void a(Exception e) {
                            new StringBuilder(" fetchRemote onFailure:  , ").append(e.getMessage());
                            ConfigPrefs.putLong(LocalApplication.appContext, "l.rm.conf.f.f", System.currentTimeMillis());
                            ConfigPrefs.putBoolean(LocalApplication.appContext, "l.rm.conf.f.res", false);
                        }
                    });
                return null;
            }
        });
    }

    public final String getString(String key) {
        String value = firebaseConfig.b(key, CONFIG_NAME_SPACE);
        new StringBuilder("getString: key=").append(key).append(" value=").append(value);
        return value;
    }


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
        long value = firebaseConfig.a(key, CONFIG_NAME_SPACE);
        new StringBuilder("getLong: key=").append(key).append(" value=").append(value);
        return value;
    }

    public final boolean getBoolean(String key) {
        boolean value = firebaseConfig.c(key, CONFIG_NAME_SPACE);
        new StringBuilder("getBoolean: key=").append(key).append(" value=").append(value);
        return value;
    }
}

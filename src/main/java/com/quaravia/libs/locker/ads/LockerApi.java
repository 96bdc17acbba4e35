package com.quaravia.libs.locker.ads;

import android.support.annotation.Keep;

import com.quaravia.libs.advert.AdsLoader;
import com.quaravia.libs.advert.AdvertController;

import java.lang.reflect.Method;

public class LockerApi {

    private static Class<? extends AdvertController> boostAdLoaderClass = null;

    private static Class<? extends LockerCallBack> lockerListenerClass = null;

    private static Class<? extends LockerAdController> adControllerClass = null;

    private static Class<? extends AdsLoader> adLoaderClass = null;

    public static LockerCallBack getLockerListener() {
        if (lockerListenerClass != null) {
            try {
                //noinspection unchecked
                Class<? extends LockerCallBack> aClass = (Class<? extends LockerCallBack>) Class.forName(lockerListenerClass.getName());
                new StringBuilder("getLockerListener: ").append(aClass);
                if (aClass != null) {
                    LockerCallBack lockerCallBack = aClass.newInstance();
                    new StringBuilder("getLockerListener: ").append(lockerCallBack);
                    if (lockerCallBack != null) {
                        return lockerCallBack;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static LockerAdController getAdController() {
        if (adControllerClass != null) {
            try {
                //noinspection unchecked
                Class<? extends LockerAdController> aClass = (Class<? extends LockerAdController>) Class.forName(adControllerClass.getName());
                new StringBuilder("getAdController: ").append(aClass);
                if (aClass != null) {
                    return aClass.newInstance();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static AdsLoader getAdLoader() {
        if (adLoaderClass != null) {
            try {
                //noinspection unchecked
                Class<? extends AdsLoader> aClass = (Class<? extends AdsLoader>) Class.forName(adLoaderClass.getName());
                new StringBuilder("getAdController: ").append(aClass);
                if (aClass != null) {
                    Method m = aClass.getDeclaredMethod("getInstance");
                    new StringBuilder("getAdController: ").append(m);
                    if (m != null) {
                        return (AdsLoader) m.invoke(aClass);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static AdvertController getBoostAdLoader() {
        if (boostAdLoaderClass != null) {
            try {
                //noinspection unchecked
                Class<? extends AdvertController> aClass = (Class<? extends AdvertController>) Class.forName(boostAdLoaderClass.getName());
                new StringBuilder("getBoostAdLoader: ").append(aClass);
                if (aClass != null) {
                    Method m = aClass.getDeclaredMethod("getInstance");
                    new StringBuilder("getBoostAdLoader: ").append(m);
                    if (m != null) {
                        return (AdvertController) m.invoke(aClass);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Keep
    public static void init(Class<? extends LockerCallBack> listenerClass,
                            Class<? extends LockerAdController> adControllerClass,
                            Class<? extends AdsLoader> adLoaderClass, Class<? extends AdvertController> boostAdClass) {
        LockerApi.lockerListenerClass = listenerClass;
        LockerApi.adControllerClass = adControllerClass;
        LockerApi.adLoaderClass = adLoaderClass;
        LockerApi.boostAdLoaderClass = boostAdClass;
    }

    public interface LockerCallBack {
        int getLockerCloseRate();

        int getLockerStyle();

        void onLockerAction(String actionId);

        void onLockerDismiss();
    }
}

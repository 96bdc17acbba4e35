package com.quaravia.libs.locker.ads;

import android.view.ViewGroup;

import com.quaravia.libs.advert.AdsLoader;

public interface LockerAdController {
    void onCreate();

    void onResume();

    void onStop();

    void onDestroy();

    void setAdsLoader(AdsLoader adsLoader);

    void setAdsContainer(ViewGroup adsContainer);

    void setLockerCallBack(LockerApi.LockerCallBack lockerCallBack);
}

package com.quaravia.libs.advert;

import android.content.Context;

import com.quaravia.libs.advert.loader.AdLoadListener;

/** One kind of the app's ads: loads it under its own rules and tells the listener. */
public interface AdManager {

    void load(Context context);

    void setListener(AdLoadListener listener);

    void setExtra(Object extra);
}

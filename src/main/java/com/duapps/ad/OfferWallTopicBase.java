/*
 * Abstract FrameLayout base for offer wall topic views. It holds the ads a topic shows and opens a
 * clicked ad after saving its data through a PriorityDatabase.
 */
package com.duapps.ad;

import android.content.Context;
import android.widget.FrameLayout;

import com.duapps.ad.entity.strategy.NativeAd;

import java.util.ArrayList;
import java.util.List;

public abstract class OfferWallTopicBase extends FrameLayout {
    protected Context context;
    /**
     * Shared when set through setClickHandler; otherwise openAd creates one on first use.
     */
    protected PriorityDatabase clickHandler;
    protected List<NativeAd> ads = new ArrayList<NativeAd>();
    protected boolean dirty = true;
    protected int posOffset = 0;

    public OfferWallTopicBase(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Saves the ad's data before opening it; ads that are not AdItemWrapper are neither saved nor
     * opened.
     */
    protected final void openAd(NativeAd ad) {
        if (clickHandler == null) {
            clickHandler = new PriorityDatabase(context);
        }
        if (ad instanceof AdItemWrapper) {
            clickHandler.save(new AdInfo(((AdItemWrapper) ad).adData));
            ((AdItemWrapper) ad).open();
        }
    }

    public void onShown() {
        // default do nothing
    }

    public abstract OfferWallTopicBase createView();

    public abstract boolean isFull();

    public abstract void bindViews();

    public abstract List<NativeAd> setData(List<NativeAd> ads);

    public abstract List<NativeAd> appendData(List<NativeAd> ads);

    public void onRecycle() {
        // default do nothing
    }

    public void setClickHandler(PriorityDatabase clickHandler) {
        this.clickHandler = clickHandler;
    }

    public void setPosOffset(int posOffset) {
        this.posOffset = posOffset;
    }

}

/*
 * Holds the shared state of one ad request (type, placement, timeout, start time and volatile
 * status flags) and routes internal callback events to an external listener. Subclasses override
 * loadData, getValidAdCount, getRetryCount and release, whose defaults here return null or zero or
 * do nothing. Error events reach the listener only after refresh(true) has set notifyOnError.
 * Click events are forwarded whenever a listener is set.
 */
package com.duapps.ad;

import android.content.Context;

import com.duapps.ad.entity.strategy.NativeAd;

public class BaseAdLoader<T> {

    /**
     * 广告类型.
     */
    protected int adType;

    /**
     * 广告子类型.
     */
    public int subType;

    /**
     * 外部数据监听器.
     */
    protected AdLoadListener listener;

    /**
     * 是否请求结束(请求完成或者请求广告销毁).
     */
    public volatile boolean finished;

    /**
     * 是否正在请求广告.
     */
    public volatile boolean requesting;

    /**
     * 是否正在等待广告数据的返回.
     */
    public volatile boolean loading;

    /**
     * 是否已经获取到广告数据.
     */
    public volatile boolean ready;

    /**
     * app context.
     */
    protected Context context;

    /**
     * 开始请求的时间戳.
     */
    public long timestamp;

    /**
     * 请求的超时时间.
     */
    public long timeoutMs;

    /**
     * 一次代表广告位的请求中，我们拥有唯一id,一般是广告位id.
     */
    public String placement;

    /**
     * 出错时是否通知监听器.
     */
    boolean notifyOnError;

    /**
     * 内部使用的数据接口.
     * 当loader可以主动通知上次才会用到这个接口，大部分的loader只需要实现loadData接口
     **/
    protected DuAdDataCallBack callback = new DuAdDataCallBack() {
        // Loaded ads are not forwarded through this callback; only errors and clicks can reach the
        // listener.
        @Override
        public final void onAdLoaded(NativeAd nativeAd) {
        }

        @Override
        public final void onAdError(AdError error) {
            // notifyOnError starts false, so errors are dropped until refresh(true) is called;
            // they are also dropped while no listener is set.
            if (listener != null && notifyOnError) {
                listener.onAdError(BaseAdLoader.this, error);
            }
        }

        @Override
        public final void onAdClick() {
            if (listener != null) {
                listener.onAdClick();
            }
        }
    };

    public BaseAdLoader(Context context, int adType, long timeoutMs) {
        this(context, adType, timeoutMs, "");
    }

    public BaseAdLoader(Context context, int adType, long timeoutMs, String placement) {
        super();
        this.timeoutMs = timeoutMs;
        this.context = context;
        this.adType = adType;
        this.placement = placement;
        CommonUtils.checkSid(adType);
    }

    /**
     * 数据加载的实现点,需要child实现.
     **/
    public T loadData() {
        return null;
    }

    final public void setListener(AdLoadListener listener) {
        this.listener = listener;
    }

    public int getRetryCount() {
        return 0;
    }

    public void refresh(boolean s) {
        // The flag only gates error forwarding in callback; passing false silences later onAdError
        // events again.
        notifyOnError = s;
    }

    public void release() {
    }

    public int getValidAdCount() {
        return 0;
    }
}

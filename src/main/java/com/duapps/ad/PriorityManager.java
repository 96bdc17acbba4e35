/*
 * Keeps a per-package priority map received from the server and pulls new priority lists no more
 * often than a configured interval. tryRequest decides from the stored last-request time whether
 * to fire a request for the first known slot id. The response goes to PriorityResponseListener,
 * which merges its priorities into pkgPriorityMap. It then filters offers against that map and the
 * offer's show type, and saves qualifying ones to PriorityDatabase. pkgPriorityMap is shared
 * between callbacks and is locked on itself for each read and write.
 */
package com.duapps.ad;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 此类用来下载优先级列表。
 * 每次调用下载时，自动更新缓存中的Priority列表。
 */
public class PriorityManager {
    private static final String logTag = "br";
    /**
     * Volatile so that the double-checked lazy initialisation in getInstance publishes a fully
     * built instance to other threads.
     */
    private static volatile PriorityManager instance;

    public Context context;
    // offer 包名下发的优先级,此列表只用于更新的使用，在使用时，需要判断状态,以及用另一列表的过滤条件。
    public HashMap<String, Integer> pkgPriorityMap = new HashMap<>();

    private PriorityDatabase database;

    private ResponseListener nullCallback = new NoopResponseListener();

    private PriorityManager(Context context) {
        this.context = context;
        database = new PriorityDatabase(context);
    }

    /**
     * app单例方法。
     *
     * @param context
     * @return APP单例
     */
    public static PriorityManager getInstance(Context context) {
        // The application context is stored rather than the caller's, so the singleton does not
        // hold on to an Activity. Only the first caller's context is ever used.
        if (null == instance) {
            synchronized (PriorityManager.class) {
                if (null == instance) {
                    instance = new PriorityManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * 类型转换，服务器端下发的类型为4：自渲染；5：非自渲染。
     * 本地数据的类型：0:自渲染；1：非自渲染。
     * @param type AppContentType 中自渲染类型：4,非自渲染类型：5
     * @return 0:自渲染；1：非自渲染。
     */
    public static int convertType(int type) {
        // Any value other than 4 maps to 1, not only 5. For example, convertType(4) returns 0,
        // while convertType(5) and convertType(9) both return 1.
        return type == 4 ? 0 : 1;
    }

    /**
     * An interval of 0 disables requests. With an interval of 3600000 and an elapsed time of
     * 1200000, delay is 2400000 and nothing happens. With an elapsed time of 3700000, delay
     * becomes 0 and a request goes out if the network is available.
     */
    public final void tryRequest() {
        long i = ConfigReader.getSrcPriorityInterval(context);
        if (i == 0) {
            return;
        }

        long lastUpdateTime = ConfigReader.getLastSrcPriorityTime(context);
        long now = System.currentTimeMillis();
        long elapse = now - lastUpdateTime;

        long delay;
        // A negative elapsed time means the stored time lies in the future, for example after a
        // clock change. The stored time is then reset instead of requesting.
        if (elapse < 0) {
            delay = -1;
        } else if (elapse <= i) {
            delay = i - elapse;
        } else {
            // elapse > i
            delay = 0;
        }

        // A positive delay is not scheduled here; the method simply does nothing until a later
        // call finds the interval exceeded.
        if (-1 == delay){
            ConfigReader.resetSrcPriorityTime(context);
        } else if (0 == delay && CommonUtils.isNetworkAvailable(context)) {
            // update lastSrcPriority time
            ConfigReader.resetSrcPriorityTime(context);
            Set<Integer> sids = AdConfigManager.getInstance(context).getSids();
            Iterator<Integer> iterator = sids.iterator();
            // Only the first slot id that the set's iterator yields is requested. An empty set
            // leaves the time reset but sends no request.
            if (iterator.hasNext()){
                RequestManager.getInstance(context).request(iterator.next(), new PriorityResponseListener(null), null,0);
            }
        }
    }

    // NULL Callback
    final class NoopResponseListener implements ResponseListener {

        @Override
        public final void onStart() {
        }

        @Override
        public final void onSuccess(int code, Object datas) {

        }

        @Override
        public final void onFailure(int errorCode, String result) {
        }
    }

    /**
     * 优先级请求函数回调接口
     */
    public interface OnDoneListener {
        /**
         * 请求成功回调
         *
         */
        void onFinished();
    }

    /**
     * 优先级请求回调类
     */
    public final class PriorityResponseListener implements ResponseListener {

        private OnDoneListener listener;

        public PriorityResponseListener(OnDoneListener lsn) {
            listener = lsn;
        }

        @Override
        public final void onStart() {

        }

        /**
         * Priorities are merged before offers are examined, so an offer can match a package from
         * this response or from an earlier one.
         */
        @Override
        public final void onSuccess(int code, Object datas) {
            PriorityResponse resp = (PriorityResponse) datas;
            List<OfferInfo> offers = resp.offers;
            synchronized (pkgPriorityMap) {
                pkgPriorityMap.putAll(resp.priorities);
            }
            int size = offers.size();
            // An empty offer list is reported with the code "999" and the server's error code, and
            // nothing is saved.
            if (0 == size) {
                // report download 999
                AdStatsReporter.reportDownloadLn(context, "999", resp.errorCode);
                return;
            }
            // parse Priorities
            if (size > 0) {
                boolean hasPriority;
                for (int i=0; i<size; i++) {
                    OfferInfo offerInfo = offers.get(i);
                    String pkg = offerInfo.packageName;
                    int t = offerInfo.showType;
                    boolean src = false;
                    int type = 0;
                    if (!TextUtils.isEmpty(pkg)) {
                        synchronized (pkgPriorityMap) {
                            hasPriority = pkgPriorityMap.containsKey(pkg);
                            if (hasPriority) {
                                // For example, a stored value of 5 converts to 1, so an offer with
                                // show type 1 qualifies. A stored 4 converts to 0, so only show
                                // type 0 qualifies. Any other show type never qualifies.
                                type = pkgPriorityMap.get(pkg);
                                // priority type: 0自渲染;1非自渲染
                                int t2 = convertType(type);
                                // show type 0 always passes; show type 1 passes only for priority type 1
                                src = ((0 == t) || (1 == t && 1 == t2));
                            }
                        }
                    } else {
                        hasPriority = false;
                    }

                    // 存在优先级，且向外传递
                    if (hasPriority && src && offerInfo.status == 1) {
                        AdInfo data = new AdInfo(offerInfo);
                        data.initDefaults();
                        // The unconverted server value (for example 4 or 5) is stored as the
                        // priority, not the 0/1 result of convertType.
                        data.priority = type;
                        // 写入数据库
                        PriorityDatabase database = new PriorityDatabase(context);
                        database.save(data);

                        // onFinished runs once for every saved offer, so it can fire several times
                        // or not at all in one response.
                        if (null != listener) {
                            listener.onFinished();
                        }
                    }
                    // A route trace is reported for every offer, whether or not it was saved.
                    AdStatsReporter.reportRouteTrace(context, new AdInfo(offerInfo), hasPriority);
                }
            }
        }

        @Override
        public final void onFailure(int errorCode, String result) {

        }
    }

}

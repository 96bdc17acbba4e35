package com.duapps.ad;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程工具类
 */
public final class MainThreadUtils {

    /**
     * Bound to the main looper when the class loads, so tasks posted from any thread run on the
     * main thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * post one runnable to main thread
     * @param task runnable
     */
    public static void postToMain(Runnable task) {
        mainHandler.post(task);
    }

    /**
     * post one runnable with time delay to main thread
     * @param task
     * @param time
     */
    public static void postToMainDelayed(Runnable task, int time) {
        mainHandler.postDelayed(task, time);
    }

    /**
     * 判断是否运行在主线程中
     * @return
     */
    public static boolean isMainThread() {
        Looper looper = Looper.myLooper();
        // Looper.myLooper() is null on a thread without a looper, so the comparison starts from
        // the main looper and such threads yield false.
        return Looper.getMainLooper().equals(looper);
    }

}

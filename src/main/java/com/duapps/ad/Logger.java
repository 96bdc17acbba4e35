/*
 * Builds log lines of the form "{thread}[tag] message" from the calling thread's name, a tag and
 * the message text.
 */
package com.duapps.ad;

/**
 * 运行log的调试
 */

public final class Logger {

    public static void info(String TAG, String msg) {
        format(TAG, msg);
    }

    /**
     * For example, thread "main" and tag "ExgUrlManager" give "{main}[ExgUrlManager] text".
     */
    private static String format(String TAG, String msg) {
        String threadName = Thread.currentThread().getName();
        return new StringBuffer("{").append(threadName).append("}").append("[").append(TAG).append("] ").append(msg).toString();
    }

    public static void error(String TAG, String msg, Throwable e) {
        format(TAG, msg);
    }

}

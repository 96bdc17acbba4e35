/*
 * Runs Runnable tasks on one lazily created, shared thread pool: submit fetches the instance
 * through synchronized getInstance and hands the task to its ThreadPoolExecutor, which draws on a
 * static bounded queue and a numbering thread factory.
 */
package com.duapps.ad;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 异步任务的执行器
 */
public final class AsyncExecutor {
    /**
     * 默认的实例对象
     */
    private static AsyncExecutor instance;

    /**
     * 线程工厂对象
     */
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public final Thread newThread(final Runnable r) {
            // The counter starts at 1, so threads are named #1, #2, #3 in creation order.
            return new Thread(r, "TooboxThread #" + threadNumber.getAndIncrement());
        }
    };

    private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(
            200);

    /**
     * 执行任务的线程池
     */
    private ThreadPoolExecutor executor;

    /**
     * 默认的私有构造器
     */
    private AsyncExecutor() {
        // Five core threads run tasks first. Once 200 tasks wait, extra threads start, up to 50 in
        // all. Idle threads above five stop after one second. Beyond that, the default policy
        // rejects new tasks.
        executor = new ThreadPoolExecutor(5, 50, 1, TimeUnit.SECONDS, workQueue, threadFactory);
    }

    /**
     * 获得默认的实例对象
     * @return 实例对象
     */
    public synchronized static AsyncExecutor getInstance() {
        if (instance == null) {
            instance = new AsyncExecutor();
        }
        return instance;
    }

    /**
     * 提交执行某一项
     * @param runnable 任务
     */
    public static void submit(Runnable runnable) {
        getInstance().execute(runnable);
    }

    /**
     * 执行某项任务
     * @param runnable 任务
     */
    public final void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}

/*
 * Runs background work on one lazily created cached pool and scheduled work on a new single-thread
 * executor per call. Tasks are wrapped so a thrown Throwable is logged instead of reaching the
 * executor. All threads come from factory(), so they are daemon threads numbered by a shared
 * counter. The caller must pass each scheduler back to releaseThreadPool, because nothing else
 * here shuts it down.
 */
package com.zenbefen.android.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池：后台任务共用一个缓存线程池；定时任务每次新建一个单线程的定时器，用完由调用方释放。
 */
public class ThreadPoolUtil {

    private static ExecutorService sCachedPool;

    /**
     * Shared by both thread names, so numbers are unique across the pool and all schedulers, e.g.
     * hgl-pool-1 then hgl-schedule-2.
     */
    private static final AtomicInteger sCount = new AtomicInteger();

    private static ThreadFactory factory(final String name) {
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, name + "-" + sCount.incrementAndGet());
                // Daemon threads do not keep the process alive on their own.
                thread.setDaemon(true);
                return thread;
            }
        };
    }

    private static synchronized ExecutorService cachedPool() {
        // A shut-down pool is replaced, since execute on it would be rejected.
        if (sCachedPool == null || sCachedPool.isShutdown()) {
            sCachedPool = Executors.newCachedThreadPool(factory("hgl-pool"));
        }
        return sCachedPool;
    }

    /**
     * 在后台线程执行
     */
    public static void executeCachedThread(final Runnable runnable) {
        if (runnable == null) {
            return;
        }
        cachedPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (Throwable e) {
                    LogUtil.e("ThreadPoolUtil", "task failed: " + e);
                }
            }
        });
    }

    /**
     * 延迟 initialDelay 毫秒后，每隔 period 毫秒执行一次；不再需要时调用 releaseThreadPool
     */
    public static ScheduledExecutorService executeScheduleAtFixedRate(final Runnable runnable, long initialDelay, long period) {
        ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor(factory("hgl-schedule"));
        if (runnable != null) {
            // Negative delays are raised to 0 and periods below 1 ms to 1, because
            // scheduleAtFixedRate rejects a non-positive period.
            service.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    // 异常会让定时任务停止，这里只记录
                    try {
                        runnable.run();
                    } catch (Throwable e) {
                        LogUtil.e("ThreadPoolUtil", "scheduled task failed: " + e);
                    }
                }
            }, Math.max(initialDelay, 0), Math.max(period, 1), TimeUnit.MILLISECONDS);
        }
        return service;
    }

    /**
     * 停止定时器
     */
    public static void releaseThreadPool(ExecutorService service) {
        if (service != null && !service.isShutdown()) {
            service.shutdownNow();
        }
    }
}

/*
 * Lazily builds one process-wide executor wrapper and hands tasks to it. getThreadProxyPool is
 * synchronized, so concurrent first calls still create a single pool.
 */
package com.dr.utils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 全局线程池
 */
public class ThreadManager {
    private static ThreadPoolProxy threadPoolProxy;

    public static synchronized ThreadPoolProxy getThreadProxyPool() {
        if (threadPoolProxy == null) {
            threadPoolProxy = new ThreadPoolProxy(3, 5, 5000);
        }
        return threadPoolProxy;
    }

    public static class ThreadPoolProxy {
        private final ThreadPoolExecutor executor;

        ThreadPoolProxy(int corePoolSize, int maximumPoolSize, long keepAliveTime) {
            // With an unbounded queue, tasks beyond three running ones wait rather than start
            // threads, so the maximum of five and the 5000 ms keep-alive for extra threads do not
            // come into play.
            executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime,
                    TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
        }

        public void execute(Runnable runnable) {
            executor.execute(runnable);
        }
    }
}

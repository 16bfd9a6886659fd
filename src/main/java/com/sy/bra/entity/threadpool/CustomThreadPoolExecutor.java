/*
 * Lazy singleton that forwards tasks to one ThreadPoolExecutor; getInstance builds it on the first
 * call under the class lock.
 */
package com.sy.bra.entity.threadpool;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The shared pool behind ThreadPoolController, sized from DefaultConfig: up to
 * DEFAULT_MAX_POOL_SIZE threads, DEFAULT_MAX_EXECUTINGSIZE queued tasks, idle threads kept for
 * DEFAULT_MAX_INTERVAL ms.
 */
public class CustomThreadPoolExecutor implements CustomExecutor {
    private static CustomThreadPoolExecutor instance;
    private ThreadPoolExecutor executor;

    public static synchronized CustomThreadPoolExecutor getInstance() {
        if (instance == null) {
            instance = new CustomThreadPoolExecutor();
        }
        return instance;
    }

    private CustomThreadPoolExecutor() {
        // Tasks fill the core threads first, then the bounded queue, then extra threads up to the
        // maximum; past that the default policy throws RejectedExecutionException.
        executor = new ThreadPoolExecutor(DefaultConfig.DEFAULT_MAX_EXECUTINGSIZE, DefaultConfig.DEFAULT_MAX_POOL_SIZE,
                DefaultConfig.DEFAULT_MAX_INTERVAL, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(DefaultConfig.DEFAULT_MAX_EXECUTINGSIZE));
        // Core threads also end after the idle interval, so an idle pool holds no threads.
        executor.allowCoreThreadTimeOut(true);
    }

    @Override
    public synchronized void execute(Runnable command) {
        executor.execute(command);
    }

    @Override
    public synchronized void shoutDown() {
        // Interrupts running tasks and drops queued ones; the instance stays, so later execute
        // calls are rejected.
        executor.shutdownNow();
    }
}

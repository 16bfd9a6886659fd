/*
 * A static front that forwards every execute and shutdown call to one CustomExecutor, taken from
 * CustomThreadPoolExecutor.getInstance().
 */
package com.sy.bra.entity.threadpool;

/**
 * 对外提供统一的调用。
 */
public class ThreadPoolController {
    /**
     * This is fetched once when the class is initialized, so all callers share one executor, and
     * nothing here replaces it after shutDown.
     */
    private static CustomExecutor mCustomExecutor = CustomThreadPoolExecutor.getInstance();

    /**
     * 执行Runnable
     *
     * @param runnable
     */
    public static void execute(Runnable runnable) {
        mCustomExecutor.execute(runnable);
    }

    /**
     * 退出所有的线程
     */
    public static void shutDown() {
        mCustomExecutor.shoutDown();
    }
}

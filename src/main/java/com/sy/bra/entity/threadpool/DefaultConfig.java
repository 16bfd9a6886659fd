/*
 * Shared integer settings for the thread pool; being static final compile-time constants, they are
 * copied into each class that reads them.
 */
package com.sy.bra.entity.threadpool;

/**
 * 线程池默认配置
 */
public class DefaultConfig {
    // maximumPoolSize
    // 线程池中所允许的最大线程个数。
    public static final int DEFAULT_MAX_POOL_SIZE = 128;

    // maxExecutingSize
    // 缓存的任务数
    public static final int DEFAULT_MAX_EXECUTINGSIZE = 64;

    public static final int DEFAULT_MAX_INTERVAL = 1 * 1000;
}

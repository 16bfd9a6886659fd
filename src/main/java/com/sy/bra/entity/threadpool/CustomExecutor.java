package com.sy.bra.entity.threadpool;

/**
 * 线程执行
 */
public interface CustomExecutor {
    /**
     * 对于添加的任务执行
     *
     * @param command
     */
    void execute(Runnable command);

    /**
     * shutdown
     */
    void shoutDown();
}

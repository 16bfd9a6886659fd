/*
 * A contract for a task, with a hasNext query and preWork, work and afterWork hooks.
 */
package com.sy.bra.entity.threadpool;

public interface Worker {
    /**
     * 是否有下一个任务
     * @return
     */
    boolean hasNext();

    void preWork();
    void work();
    void afterWork();
}

package com.sy.bra.beans;

/**
 * One usage record from the server's "list": start and end in epoch seconds.
 */
public class Statistics extends BaseBean {
    private static final long serialVersionUID = 1L;

    private long startTime;
    private long endTime;

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    @Override
    public String toString() {
        return "Statistics{startTime=" + startTime + ", endTime=" + endTime + "}";
    }
}

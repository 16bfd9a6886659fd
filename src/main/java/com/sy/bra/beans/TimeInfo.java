/*
 * Plain greenDAO entity for the TIME_INFO table, mapped by TimeInfoDao. The DAO's readEntity calls
 * the five-argument constructor with the columns in order; the empty constructor and the setters
 * let it refill an existing object.
 */
package com.sy.bra.beans;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One recorded session: start and end are epoch seconds as decimal strings.
 */
@Entity
public class TimeInfo {
    /**
     * Null until the row is inserted; TimeInfoDao then sets it to the SQLite row id, and hasKey
     * treats null as not stored.
     */
    @Id
    private Long id;
    private String userId;
    private String productNo;
    /**
     * Stored as TEXT, so SQL comparisons on these columns compare strings, which follow numeric
     * order only while both values have the same number of digits.
     */
    private String startTime;
    private String endTime;

    public TimeInfo(Long id, String userId, String productNo, String startTime, String endTime) {
        this.id = id;
        this.userId = userId;
        this.productNo = productNo;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public TimeInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getProductNo() {
        return productNo;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Unlike User, every field is logged here, userId included.
     */
    @Override
    public String toString() {
        return "TimeInfo{id=" + id + ", userId=" + userId + ", productNo=" + productNo
                + ", startTime=" + startTime + ", endTime=" + endTime + "}";
    }
}

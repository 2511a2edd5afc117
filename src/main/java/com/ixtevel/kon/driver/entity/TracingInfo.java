/*
 * A mutable record that ties a task id to the time span and start and end addresses of its tracked
 * locations. Every field has a getter and a setter. The class enforces no order between
 * firstLocTime and lastLocTime and does not require the addresses to be set.
 */
package com.ixtevel.kon.driver.entity;

import java.io.Serializable;

/**
 * 一个任务的轨迹信息: 最早/最新定位时间和起止地址 (DBManager.insertTrackInfo 保存)
 */
public class TracingInfo implements Serializable {

    private long taskid;
    private long lastLocTime;
    private long firstLocTime;
    private String startAddress;
    private String endAddress;

    public long getTaskid() {
        return taskid;
    }

    public void setTaskid(long taskid) {
        this.taskid = taskid;
    }

    public long getLastLocTime() {
        return lastLocTime;
    }

    public void setLastLocTime(long lastLocTime) {
        this.lastLocTime = lastLocTime;
    }

    public long getFirstLocTime() {
        return firstLocTime;
    }

    public void setFirstLocTime(long firstLocTime) {
        this.firstLocTime = firstLocTime;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }
}

/*
 * Holds one group of handover tasks: the TaskBase items in list, plus the group's shared address,
 * position, status and scno, and the fields used to sort and mark groups. No values are computed
 * here; each comes in through its setter. The task list has no setter, so tasks are added through
 * getList.
 */
package com.ixtevel.kon.driver.model.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Tasks grouped for handover by status and one key (address, seller, buyer, schedule or order).
 * count 1 marks a group whose key equals the previous group's; min_time and min_distance order
 * the groups.
 */
public class ResetTask {

    /**
     * Never null, since it starts as an empty ArrayList and cannot be replaced. getList returns
     * this same list object on every call.
     */
    private List<TaskBase> list = new ArrayList<>();
    private long id;
    private String scno;
    private String address;
    private int status;
    private long time;
    private double lat;
    private double lng;
    private double distance;
    /**
     * 0 by default, so a new group counts as not repeating the previous group's key until it is
     * set to 1.
     */
    private int count;
    /**
     * min_time and min_distance are stored values only; nothing here keeps them in step with the
     * tasks in list, so code that adds tasks must update them itself.
     */
    private long min_time;
    private double min_distance;
    /**
     * An int, not a boolean. Its values are set by callers and are not checked here.
     */
    private int isHaveNewTask;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getScno() {
        return scno;
    }

    public void setScno(String scno) {
        this.scno = scno;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getMin_time() {
        return min_time;
    }

    public void setMin_time(long min_time) {
        this.min_time = min_time;
    }

    public double getMin_distance() {
        return min_distance;
    }

    public void setMin_distance(double min_distance) {
        this.min_distance = min_distance;
    }

    public int getIsHaveNewTask() {
        return isHaveNewTask;
    }

    public void setIsHaveNewTask(int isHaveNewTask) {
        this.isHaveNewTask = isHaveNewTask;
    }

    public List<TaskBase> getList() {
        return list;
    }
}

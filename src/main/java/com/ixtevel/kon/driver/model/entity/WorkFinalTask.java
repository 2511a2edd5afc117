/*
 * Holds one map location's handover totals as plain mutable fields, all set at once by the
 * eight-argument constructor and read back through getters. The task list passed in is stored by
 * reference, not copied, so the caller and this object share it.
 */
package com.ixtevel.kon.driver.model.entity;

import java.util.List;

/**
 * 地图上一个地点的交接汇总: totals of its tasks for pickup (status 10) or delivery (status 20).
 */
public class WorkFinalTask {

    /**
     * Quantity, volume and weight are kept as strings, so any arithmetic on them needs the caller
     * to parse them first.
     */
    private String quantity;
    private String volume;
    private String weight;
    /**
     * Holds one of the two codes listed in the class comment; the setter accepts any int without
     * checking it.
     */
    private int status;
    private long time;
    private String address;
    private double distance;
    /**
     * The tasks behind these totals; the same list object given to the constructor or setter is
     * the one getList returns, so changes made through either side show in both.
     */
    private List<TaskBase> list;

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public List<TaskBase> getList() {
        return list;
    }

    public void setList(List<TaskBase> list) {
        this.list = list;
    }

    /**
     * Arguments follow the field order; because this is the only constructor declared, Java
     * supplies no no-argument constructor for this class.
     */
    public WorkFinalTask(String quantity, String volume, String weight, int status, long time, String address,
                         double distance, List<TaskBase> list) {
        this.quantity = quantity;
        this.volume = volume;
        this.weight = weight;
        this.status = status;
        this.time = time;
        this.address = address;
        this.distance = distance;
        this.list = list;
    }
}

/*
 * Plain holder with only getters and setters; its counts are ints that start at 0, so a day never
 * filled in and a day with no tasks read alike, and nothing checks d against the length of a
 * month.
 */
package com.ixtevel.kon.driver.model.entity;

/**
 * Number of pickups and deliveries on day d of a month.
 */
public class CalendarBean {

    private int d;
    private int load_tasks;
    private int unload_tasks;

    public int getD() {
        return d;
    }

    public void setD(int d) {
        this.d = d;
    }

    public int getLoad_tasks() {
        return load_tasks;
    }

    public void setLoad_tasks(int load_tasks) {
        this.load_tasks = load_tasks;
    }

    public int getUnload_tasks() {
        return unload_tasks;
    }

    public void setUnload_tasks(int unload_tasks) {
        this.unload_tasks = unload_tasks;
    }
}

/*
 * Holds one page of a paged list of past tasks: the page number, the last page number and the
 * total count next to the ScheduleBase items.
 */
package com.ixtevel.kon.driver.model.entity;

import java.util.List;

/**
 * 一页历史运单.
 */
public class MyTask {

    /**
     * Comparing current_page with last_page tells whether another page is left; both are 0 if
     * their keys are missing.
     */
    private int current_page;
    private int last_page;
    private int total;
    private List<ScheduleBase> data;

    public int getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public int getLast_page() {
        return last_page;
    }

    public void setLast_page(int last_page) {
        this.last_page = last_page;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ScheduleBase> getData() {
        return data;
    }

    public void setData(List<ScheduleBase> data) {
        this.data = data;
    }
}

/*
 * Three read-only task counters; each reads 0 unless filled from outside, because the class has no
 * setters.
 */
package com.ixtevel.kon.driver.entity;

import java.io.Serializable;

/**
 * 我的任务数: 待接单、已接单、已完成 (TaskCountUtil 存取)
 */
public class MyTaskCount implements Serializable {

    private int unaccepted;
    private int accept;
    private int finish;

    public int getUnaccepted() {
        return unaccepted;
    }

    public int getAccept() {
        return accept;
    }

    public int getFinish() {
        return finish;
    }
}

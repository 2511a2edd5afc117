/*
 * Serializable bean holding four int GPS timing settings behind plain getters and setters. Java
 * zero-initialises int fields, so an unset value reads as 0 and cannot be told apart from an
 * explicit 0.
 */
package com.ixtevel.kon.driver.entity;

import java.io.Serializable;

public class ConfigGPS implements Serializable {
    private static final long serialVersionUID = -587781047611174409L;

    /**
     * No range checks; setters accept any int, negatives included.
     */
    private int time_diff_min;
    private int time_diff_min_pace;
    private int time_diff_min_jump;
    private int time_diff_jump_level;

    public int getTime_diff_min() {
        return time_diff_min;
    }

    public void setTime_diff_min(int time_diff_min) {
        this.time_diff_min = time_diff_min;
    }

    public int getTime_diff_min_pace() {
        return time_diff_min_pace;
    }

    public void setTime_diff_min_pace(int time_diff_min_pace) {
        this.time_diff_min_pace = time_diff_min_pace;
    }

    public int getTime_diff_min_jump() {
        return time_diff_min_jump;
    }

    public void setTime_diff_min_jump(int time_diff_min_jump) {
        this.time_diff_min_jump = time_diff_min_jump;
    }

    public int getTime_diff_jump_level() {
        return time_diff_jump_level;
    }

    public void setTime_diff_jump_level(int time_diff_jump_level) {
        this.time_diff_jump_level = time_diff_jump_level;
    }
}

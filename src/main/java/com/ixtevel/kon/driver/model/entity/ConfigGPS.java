/*
 * Holds GPS-related settings as plain ints, plus a nested Scan holder reached through barscan.
 * Each int reads as 0 until its setter is called, and barscan stays null until setBarscan is
 * called. Nothing here validates or relates the values; the class only stores them and gives each
 * one a getter and setter.
 */
package com.ixtevel.kon.driver.model.entity;

public class ConfigGPS{
    /**
     * The four ranges and time limits are independent ints, and nothing here checks one against
     * another or against zero.
     */
    private int max_work_mode_range;
    private int work_mode_radius;
    private int max_time_to_history;
    private int max_time_to_future;

    /**
     * The time_diff values are stored as given, with no defaults other than Java's 0.
     */
    private int time_diff_min;
    private int time_diff_min_pace;
    private int time_diff_min_jump;
    private int time_diff_jump_level;
    /**
     * Null until setBarscan is called, so a caller chaining getBarscan().getOpen() must check for
     * null first.
     */
    private Scan barscan;

    public int getWork_mode_radius() {
        return work_mode_radius;
    }

    public void setWork_mode_radius(int work_mode_radius) {
        this.work_mode_radius = work_mode_radius;
    }

    public int getMax_work_mode_range() {
        return max_work_mode_range;
    }

    public void setMax_work_mode_range(int max_work_mode_range) {
        this.max_work_mode_range = max_work_mode_range;
    }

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

    public int getMax_time_to_future() {
        return max_time_to_future;
    }

    public void setMax_time_to_future(int max_time_to_future) {
        this.max_time_to_future = max_time_to_future;
    }

    public int getMax_time_to_history() {
        return max_time_to_history;
    }

    public void setMax_time_to_history(int max_time_to_history) {
        this.max_time_to_history = max_time_to_history;
    }

    public Scan getBarscan() {
        return barscan;
    }

    public void setBarscan(Scan barscan) {
        this.barscan = barscan;
    }

    /**
     * Static nested class, so a Scan can be created and set without an existing ConfigGPS
     * instance.
     */
    public static class Scan{
        /**
         * Stored as a plain int and read as 0 when never set; nothing here limits its range.
         */
        private int open;

        public int getOpen() {
            return open;
        }

        public void setOpen(int open) {
            this.open = open;
        }
    }
}

/*
 * Holds two Count objects, load and unload, plus a customevent int; each Count carries the ints
 * un_handle, tasks and schedules and a long first_operate_time, all set only through setters.
 */
package com.ixtevel.kon.driver.model.entity;

public class TaskHome {

    private Count load;
    private Count unload;
    private int customevent;

    public int getCustomevent() {
        return customevent;
    }

    public void setCustomevent(int customevent) {
        this.customevent = customevent;
    }

    public Count getLoad() {
        return load;
    }

    public void setLoad(Count load) {
        this.load = load;
    }

    public Count getUnload() {
        return unload;
    }

    public void setUnload(Count unload) {
        this.unload = unload;
    }

    /**
     * Non-static inner class shared by load and unload, so a Count can only be created with an
     * enclosing TaskHome instance; its un_handle field is declared below its accessors.
     */
    public class Count {

        public int getUn_handle() {
            return un_handle;
        }

        public void setUn_handle(int un_handle) {
            this.un_handle = un_handle;
        }

        private int un_handle;

        private int tasks;
        private int schedules;
        private long first_operate_time;

        public int getTasks() {
            return tasks;
        }

        public void setTasks(int tasks) {
            this.tasks = tasks;
        }

        public int getSchedules() {
            return schedules;
        }

        public void setSchedules(int schedules) {
            this.schedules = schedules;
        }

        public long getFirst_operate_time() {
            return first_operate_time;
        }

        public void setFirst_operate_time(long first_operate_time) {
            this.first_operate_time = first_operate_time;
        }
    }
}

/*
 * Groups ten StatsCount aggregates, one per counted quantity: invites, tasks in several states,
 * carried tasks, minutes and kiloes, and task photos. Each aggregate carries the same rank, sum,
 * avg, max, min and level values. The class only stores and returns these objects and does no
 * computation of its own.
 */
package com.ixtevel.kon.driver.model.entity;

public class UserStats {

    /**
     * Each aggregate field is null until set, so callers must check before reading values such as
     * getSum.
     */
    private StatsCount invites;
    private StatsCount tasks;
    private StatsCount created_tasks;
    private StatsCount sent_tasks;
    private StatsCount accepted_tasks;
    private StatsCount dispatched_tasks;
    private StatsCount carried_tasks;
    private StatsCount carried_minutes;
    private StatsCount carried_kiloes;
    private StatsCount task_photos;

    public StatsCount getInvites() {
        return invites;
    }

    public void setInvites(StatsCount invites) {
        this.invites = invites;
    }

    public StatsCount getTasks() {
        return tasks;
    }

    public void setTasks(StatsCount tasks) {
        this.tasks = tasks;
    }

    public StatsCount getCreated_tasks() {
        return created_tasks;
    }

    public void setCreated_tasks(StatsCount created_tasks) {
        this.created_tasks = created_tasks;
    }

    public StatsCount getSent_tasks() {
        return sent_tasks;
    }

    public void setSent_tasks(StatsCount sent_tasks) {
        this.sent_tasks = sent_tasks;
    }

    public StatsCount getAccepted_tasks() {
        return accepted_tasks;
    }

    public void setAccepted_tasks(StatsCount accepted_tasks) {
        this.accepted_tasks = accepted_tasks;
    }

    public StatsCount getDispatched_tasks() {
        return dispatched_tasks;
    }

    public void setDispatched_tasks(StatsCount dispatched_tasks) {
        this.dispatched_tasks = dispatched_tasks;
    }

    public StatsCount getCarried_tasks() {
        return carried_tasks;
    }

    public void setCarried_tasks(StatsCount carried_tasks) {
        this.carried_tasks = carried_tasks;
    }

    public StatsCount getCarried_minutes() {
        return carried_minutes;
    }

    public void setCarried_minutes(StatsCount carried_minutes) {
        this.carried_minutes = carried_minutes;
    }

    public StatsCount getCarried_kiloes() {
        return carried_kiloes;
    }

    public void setCarried_kiloes(StatsCount carried_kiloes) {
        this.carried_kiloes = carried_kiloes;
    }

    public StatsCount getTask_photos() {
        return task_photos;
    }

    public void setTask_photos(StatsCount task_photos) {
        this.task_photos = task_photos;
    }

    /**
     * Declared as a non-static inner class, so every instance is bound to an enclosing UserStats.
     * Creating one outside this class needs an outer instance, as in outer.new StatsCount().
     */
    public class StatsCount {

        /**
         * No relation among rank, sum, avg, max and min is checked; each holds whatever was set,
         * defaulting to 0.
         */
        private long rank;
        private long sum;
        /**
         * avg and level are floats while the other values are longs, so these two can hold
         * fractional values.
         */
        private float avg;
        private long max;
        private long min;
        private float level;

        public long getRank() {
            return rank;
        }

        public void setRank(long rank) {
            this.rank = rank;
        }

        public long getSum() {
            return sum;
        }

        public void setSum(long sum) {
            this.sum = sum;
        }

        public float getAvg() {
            return avg;
        }

        public void setAvg(float avg) {
            this.avg = avg;
        }

        public long getMax() {
            return max;
        }

        public void setMax(long max) {
            this.max = max;
        }

        public long getMin() {
            return min;
        }

        public void setMin(long min) {
            this.min = min;
        }

        public float getLevel() {
            return level;
        }

        public void setLevel(float level) {
            this.level = level;
        }
    }
}

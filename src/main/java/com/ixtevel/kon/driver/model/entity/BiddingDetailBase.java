/*
 * Holds one bidding record as plain fields, each with a getter and a setter, plus a nested Task
 * type for the entries in its task list. No method computes or checks anything, so every value is
 * kept exactly as it was set. Primitive fields start at 0 or 0.0 and object fields start at null.
 * A value that was never set therefore reads the same as a real zero, and callers must test tasks,
 * enterprise and conditions for null before using them.
 */
package com.ixtevel.kon.driver.model.entity;

import java.util.List;

/**
 * 竞价详情 with its conditions and tasks. Times are in seconds.
 */
public class BiddingDetailBase {

    private int type;
    private int status;
    /**
     * Prices are doubles, so sums of them can carry binary rounding; for example, 0.1 + 0.2 gives
     * 0.30000000000000004, so round or format before showing.
     */
    private double total_price;
    private double participant_bid;
    /**
     * Kept as an int, not a boolean, so any value that is set is held as is; nothing here limits
     * it to 0 or 1.
     */
    private int is_participant;
    /**
     * deadline, op_time and released_at are in seconds, while java.util.Date and
     * System.currentTimeMillis use milliseconds, so multiply by 1000 first; for example, 90 s
     * becomes 90000 ms.
     */
    private long deadline;
    private long op_time;
    private long released_at;
    /**
     * quantity, weight and volume are text, so any arithmetic needs the caller to parse them and
     * to handle null or non-numeric content.
     */
    private String quantity;
    private String weight;
    private String volume;
    private String memo;
    private Enterprise enterprise;
    private BiddingConditionBase conditions;
    /**
     * Null until set; setTasks stores the given list reference, so later changes to that list show
     * through getTasks.
     */
    private List<Task> tasks;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getTotal_price() {
        return total_price;
    }

    public void setTotal_price(double total_price) {
        this.total_price = total_price;
    }

    public double getParticipant_bid() {
        return participant_bid;
    }

    public void setParticipant_bid(double participant_bid) {
        this.participant_bid = participant_bid;
    }

    public int getIs_participant() {
        return is_participant;
    }

    public void setIs_participant(int is_participant) {
        this.is_participant = is_participant;
    }

    public long getDeadline() {
        return deadline;
    }

    public void setDeadline(long deadline) {
        this.deadline = deadline;
    }

    public long getOp_time() {
        return op_time;
    }

    public void setOp_time(long op_time) {
        this.op_time = op_time;
    }

    public long getReleased_at() {
        return released_at;
    }

    public void setReleased_at(long released_at) {
        this.released_at = released_at;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public Enterprise getEnterprise() {
        return enterprise;
    }

    public void setEnterprise(Enterprise enterprise) {
        this.enterprise = enterprise;
    }

    public BiddingConditionBase getConditions() {
        return conditions;
    }

    public void setConditions(BiddingConditionBase conditions) {
        this.conditions = conditions;
    }

    public List<Task> getTasks() {
        return tasks;
    }

    public void setTasks(List<Task> tasks) {
        this.tasks = tasks;
    }

    /**
     * Static nested, so a Task can be created without a BiddingDetailBase instance; each one holds
     * goods text, start and end cities, amounts as text, two times and two coordinate pairs.
     */
    public static class Task {

        private String goods_name;
        private String specification;
        private String start_city;
        private String end_city;
        private String quantity;
        private String weight;
        private String volume;
        /**
         * pickup_time and delivery_time are longs in the same seconds unit as the outer times, and
         * both read 0 when never set.
         */
        private long pickup_time;
        private long delivery_time;
        /**
         * The start and end latitude and longitude default to 0.0, which is a real position, so a
         * missing point cannot be told apart from coordinates 0, 0 here.
         */
        private double start_lat_gps;
        private double start_lng_gps;
        private double end_lat_gps;
        private double end_lng_gps;

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getSpecification() {
            return specification;
        }

        public void setSpecification(String specification) {
            this.specification = specification;
        }

        public String getStart_city() {
            return start_city;
        }

        public void setStart_city(String start_city) {
            this.start_city = start_city;
        }

        public String getEnd_city() {
            return end_city;
        }

        public void setEnd_city(String end_city) {
            this.end_city = end_city;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getVolume() {
            return volume;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        public long getPickup_time() {
            return pickup_time;
        }

        public void setPickup_time(long pickup_time) {
            this.pickup_time = pickup_time;
        }

        public long getDelivery_time() {
            return delivery_time;
        }

        public void setDelivery_time(long delivery_time) {
            this.delivery_time = delivery_time;
        }

        public double getStart_lat_gps() {
            return start_lat_gps;
        }

        public void setStart_lat_gps(double start_lat_gps) {
            this.start_lat_gps = start_lat_gps;
        }

        public double getStart_lng_gps() {
            return start_lng_gps;
        }

        public void setStart_lng_gps(double start_lng_gps) {
            this.start_lng_gps = start_lng_gps;
        }

        public double getEnd_lat_gps() {
            return end_lat_gps;
        }

        public void setEnd_lat_gps(double end_lat_gps) {
            this.end_lat_gps = end_lat_gps;
        }

        public double getEnd_lng_gps() {
            return end_lng_gps;
        }

        public void setEnd_lng_gps(double end_lng_gps) {
            this.end_lng_gps = end_lng_gps;
        }
    }
}

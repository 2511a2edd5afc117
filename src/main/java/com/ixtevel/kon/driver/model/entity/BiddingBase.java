/*
 * Models one page of a paged bidding list: the paging counts sit on the outer object and each
 * entry is a nested Data record. Every field is a plain property with a getter and setter and no
 * checks, so a missing value stays null or 0. The viewType field lets one list hold real rows and
 * footer items as the same type.
 */
package com.ixtevel.kon.driver.model.entity;

import java.util.List;

/**
 * 一页竞价单.
 */
public class BiddingBase {

    private int total;
    private int last_page;
    /**
     * Stays null when never set, so iterating it without a check would throw.
     */
    private List<Data> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getLast_page() {
        return last_page;
    }

    public void setLast_page(int last_page) {
        this.last_page = last_page;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * A bidding: type 20 is a fixed total price, others take quotes; status 10 running, 20 void,
     * 30/40 ended. Times are in seconds. viewType is set by the app (0 row, others footer states).
     */
    public static class Data {

        private long id;
        private String no;
        /**
         * enterprise_id and the nested enterprise object are separate fields; setting one does not
         * update the other.
         */
        private long enterprise_id;
        private Enterprise enterprise;
        private String goods_name;
        /**
         * Quantity, weight and volume are stored as the strings received, with any units or
         * formatting they carry, not as parsed numbers.
         */
        private String quantity;
        private String weight;
        private String volume;
        private int type;
        /**
         * For type 20 biddings this holds the fixed total price.
         */
        private double total_price;
        /**
         * participant_bid and participant_status stay 0.0 and 0 when the data holds none, so a
         * zero cannot be told apart from a missing value.
         */
        private double participant_bid;
        private int participant_status;
        private int status;
        /**
         * Like the other times this is in seconds, so it must be multiplied by 1000 before
         * comparing with System.currentTimeMillis(): 3600 seconds is 3,600,000 ms.
         */
        private long deadline;
        private long op_time;
        /**
         * The server does not send this field; 0 marks an ordinary row, which is also what an
         * entry holds when the field is never set.
         */
        private int viewType;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getNo() {
            return no;
        }

        public void setNo(String no) {
            this.no = no;
        }

        public long getEnterprise_id() {
            return enterprise_id;
        }

        public void setEnterprise_id(long enterprise_id) {
            this.enterprise_id = enterprise_id;
        }

        public Enterprise getEnterprise() {
            return enterprise;
        }

        public void setEnterprise(Enterprise enterprise) {
            this.enterprise = enterprise;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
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

        public int getParticipant_status() {
            return participant_status;
        }

        public void setParticipant_status(int participant_status) {
            this.participant_status = participant_status;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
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

        public int getViewType() {
            return viewType;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }
    }
}

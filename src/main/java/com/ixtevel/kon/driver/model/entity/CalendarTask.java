/*
 * Serializable calendar entry tied to a task by origtaskid, carrying goods details, buyer,
 * destination city, status flags and a reminder time. Most getters return the raw field, but
 * getName, getSpecification and getBuyer turn null into an empty string and getOrderno shows "--"
 * for null or empty, so display code gets text for those four without a null check.
 */
package com.ixtevel.kon.driver.model.entity;

import java.io.Serializable;

public class CalendarTask implements Serializable{

    /**
     * Fixed so stored or transferred instances still deserialize after edits to the class;
     * changing it makes older serialized data throw InvalidClassException.
     */
    private static final long serialVersionUID = -2939977557162353037L;
    /**
     * Status codes in steps 10, 15, 20, 40; nothing in this class compares them with goods_status
     * or any other field.
     */
    public static final int STATUS_TOBE_CONFIRM = 10;
    public static final int STATUS_CONFIRMED = 20;
    public static final int STATUS_REFUSE = 15;
    public static final int STATUS_FINISHED = 40;

    /**
     * 日程里对应的task的origtaskid
     */
    private long origtaskid;
    private String name;
    /**
     * 数量
     */
    private String quantity;
    /**
     * 重量
     */
    private String weight;
    /**
     * 体积
     */
    private String volume;
    /**
     * 规格
     */
    private String specification;
    private String orderno;
    /**
     * 买家
     */
    private String buyer;
    /**
     * 卸货地
     */
    private String end_city;
    private int goods_status;
    private int goods_finish;
    /**
     * 任务提醒时间
     */
    private long time;

    public long getOrigtaskid() {
        return origtaskid;
    }

    public void setOrigtaskid(long origtaskid) {
        this.origtaskid = origtaskid;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * quantity, weight, volume and end_city have no default and may come back null.
     */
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

    public String getSpecification() {
        return specification == null ? "" : specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getOrderno() {
        // The empty check runs after the null check, so "" and null both map to "--", while a
        // blank string of spaces is returned unchanged.
        return orderno == null || orderno.length() == 0? "--" : orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getBuyer() {
        return buyer == null ? "" : buyer;
    }

    public void setBuyer(String buyer) {
        this.buyer = buyer;
    }

    public String getEnd_city() {
        return end_city;
    }

    public void setEnd_city(String end_city) {
        this.end_city = end_city;
    }

    public int getGoods_status() {
        return goods_status;
    }

    public void setGoods_status(int goods_status) {
        this.goods_status = goods_status;
    }

    public int getGoods_finish() {
        return goods_finish;
    }

    public void setGoods_finish(int goods_finish) {
        this.goods_finish = goods_finish;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}

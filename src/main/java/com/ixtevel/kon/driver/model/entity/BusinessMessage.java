/*
 * Holds one business message row for a user: ids, type and status codes, goods and route text,
 * contact and vehicle details, and a timestamp. Every field is a boxed type, so null can stand for
 * a missing column value. Unboxing one into a primitive, as in long t = getTimestamp(), throws
 * NullPointerException when it is null. The empty constructor plus setters builds an instance
 * field by field, and the full constructor fills all 22 fields in one call.
 */
package com.ixtevel.kon.driver.model.entity;

/**
 * Business message of a user, stored by BusinessMessageDao in table "business_message".
 */
public class BusinessMessage {

    /**
     * user_id comes before id in both the field list and the full constructor; because both are
     * Long, swapping the two arguments at a call site still compiles but stores them crossed.
     */
    private Long user_id;
    private Long id;
    /**
     * message_type, process_status and status are separate codes with no values fixed here, and
     * nothing ties one to another.
     */
    private Integer message_type;
    private Long business_id;
    private Integer process_status;
    private Integer status;
    /**
     * taskid has no underscore, unlike the other id fields, so its accessors are getTaskid and
     * setTaskid.
     */
    private Long taskid;
    /**
     * weight, volume and quantity are held as given text, so comparing or summing them needs
     * parsing first.
     */
    private String weight;
    private String volume;
    private String quantity;
    private String goods_name;
    private String start_city;
    private String end_city;
    /**
     * pickup_time and delivery_time are Strings here, unlike the long seconds in
     * BiddingDetailBase.Task, so copying between the two needs a conversion.
     */
    private String pickup_time;
    private String delivery_time;
    private Long contact_id;
    private String name;
    private String enterprise_name;
    private String avatar_url;
    private String plate_number;
    private String schedule_no;
    private Long timestamp;

    /**
     * Used when an instance is built through setters; every field stays null until it is set.
     */
    public BusinessMessage() {
    }

    /**
     * Argument order is the column order BusinessMessageDao.readEntity passes.
     */
    public BusinessMessage(Long user_id, Long id, Integer message_type, Long business_id, Integer process_status, Integer status, Long taskid, String weight, String volume, String quantity, String goods_name, String start_city, String end_city, String pickup_time, String delivery_time, Long contact_id, String name, String enterprise_name, String avatar_url, String plate_number, String schedule_no, Long timestamp) {
        // Each argument is stored as given, null included, with no check or conversion; adding or
        // reordering a field means changing this parameter list and its callers together.
        this.user_id = user_id;
        this.id = id;
        this.message_type = message_type;
        this.business_id = business_id;
        this.process_status = process_status;
        this.status = status;
        this.taskid = taskid;
        this.weight = weight;
        this.volume = volume;
        this.quantity = quantity;
        this.goods_name = goods_name;
        this.start_city = start_city;
        this.end_city = end_city;
        this.pickup_time = pickup_time;
        this.delivery_time = delivery_time;
        this.contact_id = contact_id;
        this.name = name;
        this.enterprise_name = enterprise_name;
        this.avatar_url = avatar_url;
        this.plate_number = plate_number;
        this.schedule_no = schedule_no;
        this.timestamp = timestamp;
    }

    public Long getUser_id() {
        return user_id;
    }

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getMessage_type() {
        return message_type;
    }

    public void setMessage_type(Integer message_type) {
        this.message_type = message_type;
    }

    public Long getBusiness_id() {
        return business_id;
    }

    public void setBusiness_id(Long business_id) {
        this.business_id = business_id;
    }

    public Integer getProcess_status() {
        return process_status;
    }

    public void setProcess_status(Integer process_status) {
        this.process_status = process_status;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getTaskid() {
        return taskid;
    }

    public void setTaskid(Long taskid) {
        this.taskid = taskid;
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

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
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

    public String getPickup_time() {
        return pickup_time;
    }

    public void setPickup_time(String pickup_time) {
        this.pickup_time = pickup_time;
    }

    public String getDelivery_time() {
        return delivery_time;
    }

    public void setDelivery_time(String delivery_time) {
        this.delivery_time = delivery_time;
    }

    public Long getContact_id() {
        return contact_id;
    }

    public void setContact_id(Long contact_id) {
        this.contact_id = contact_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEnterprise_name() {
        return enterprise_name;
    }

    public void setEnterprise_name(String enterprise_name) {
        this.enterprise_name = enterprise_name;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getPlate_number() {
        return plate_number;
    }

    public void setPlate_number(String plate_number) {
        this.plate_number = plate_number;
    }

    public String getSchedule_no() {
        return schedule_no;
    }

    public void setSchedule_no(String schedule_no) {
        this.schedule_no = schedule_no;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}

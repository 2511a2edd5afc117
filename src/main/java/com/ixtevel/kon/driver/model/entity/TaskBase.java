/*
 * Carries one task row as a mutable bean of private fields, each with a plain getter and setter
 * that do no checks, conversion or copying. A setter stores whatever it gets, null included, and a
 * getter hands back that same value or reference. Most fields come from the server (identifiers,
 * goods text, parties, cities, addresses, times, coordinates, codes), and the last ones are filled
 * by the app for display. ScheduleBase and TaskShare.Data extend it, so every field and accessor
 * here also serves history rows and shared tasks. A fresh instance reads 0, 0.0, false or null for
 * every field until something sets it.
 */
package com.ixtevel.kon.driver.model.entity;

/**
 * 运单 as the task lists send it. Times are in seconds. time, address, latitude, longitude,
 * itemType, isHaveNewTask and longSelected are filled by the app (pickup side for status 10,
 * delivery side otherwise; itemType marks list headers and footers).
 */
public class TaskBase {

    /**
     * Both ids are plain longs and nothing links them; an unset id reads 0, so 0 cannot be told
     * apart from a missing value.
     */
    private long taskid;
    private long origtaskid;
    /**
     * scid is kept as a number and scno as text; setting one leaves the other unchanged.
     */
    private long scid;
    private String scno;
    private String orderno;
    private String name;
    private String specification;
    /**
     * quantity, weight and volume are held as text, not numbers, so arithmetic needs a parse
     * first. Double.parseDouble throws NumberFormatException on text such as "12kg" and
     * NullPointerException on null, which is what an unset field holds.
     */
    private String quantity;
    private String weight;
    private String volume;
    private String seller;
    private String buyer;
    /**
     * Party ids are longs while the matching photo ids below are strings, so the two kinds cannot
     * be compared or swapped without conversion.
     */
    private long shipper_id;
    private long consignee_id;
    private String shipper_photo_id;
    private String consignee_photo_id;
    /**
     * start_city, end_city and city are three independent strings; nothing here derives city from
     * the other two.
     */
    private String start_city;
    private String end_city;
    private String city;
    private String pickup_address;
    private String delivery_address;
    /**
     * All four times are longs in seconds, so java.util.Date needs them multiplied by 1000: 90
     * becomes 90000 ms. A real_ time still at 0 turns into the epoch if it is converted without a
     * check.
     */
    private long pickup_time;
    private long delivery_time;
    private long real_pickup_time;
    private long real_delivery_time;
    /**
     * These coordinates are doubles whose names carry the baidu suffix, kept apart from the
     * latitude and longitude fields that the app fills; an unset pair reads 0.0, 0.0.
     */
    private double start_lat_baidu;
    private double start_lng_baidu;
    private double end_lat_baidu;
    private double end_lng_baidu;
    /**
     * Fence and mode values are int codes with no meaning decoded in this class; unset reads 0.
     */
    private int startfence;
    private int endfence;
    private int startmode;
    private int endmode;
    /**
     * status and custom_status are separate ints, and only status takes part in the status-10 rule
     * of the class comment. An unset status reads 0, which is not 10, so such a row falls to the
     * delivery side.
     */
    private int status;
    private int custom_status;
    private long enterprise_id;
    private int geocoding_status;
    private String plate_number;
    private long time;
    private String address;
    /**
     * latitude and longitude start at 0.0, which is a real point on the globe, so a caller cannot
     * tell an unfilled row from one at that spot by value alone.
     */
    private double latitude;
    private double longitude;
    /**
     * itemType is an int code and reads 0 unless the app sets it.
     */
    private int itemType;
    /**
     * isHaveNewTask is an int, not a boolean, so callers test its value and not its truth; unset
     * reads 0.
     */
    private int isHaveNewTask;
    /**
     * longSelected is display state stored on the row itself. Rows are shared by reference, so
     * setting it on one list item changes it for every holder of that same object.
     */
    private boolean longSelected;

    public long getTaskid() {
        return taskid;
    }

    public void setTaskid(long taskid) {
        this.taskid = taskid;
    }

    public long getOrigtaskid() {
        return origtaskid;
    }

    public void setOrigtaskid(long origtaskid) {
        this.origtaskid = origtaskid;
    }

    public long getScid() {
        return scid;
    }

    public void setScid(long scid) {
        this.scid = scid;
    }

    public String getScno() {
        return scno;
    }

    public void setScno(String scno) {
        this.scno = scno;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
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

    public String getSeller() {
        return seller;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    public String getBuyer() {
        return buyer;
    }

    public void setBuyer(String buyer) {
        this.buyer = buyer;
    }

    public long getShipper_id() {
        return shipper_id;
    }

    public void setShipper_id(long shipper_id) {
        this.shipper_id = shipper_id;
    }

    public long getConsignee_id() {
        return consignee_id;
    }

    public void setConsignee_id(long consignee_id) {
        this.consignee_id = consignee_id;
    }

    public String getShipper_photo_id() {
        return shipper_photo_id;
    }

    public void setShipper_photo_id(String shipper_photo_id) {
        this.shipper_photo_id = shipper_photo_id;
    }

    public String getConsignee_photo_id() {
        return consignee_photo_id;
    }

    public void setConsignee_photo_id(String consignee_photo_id) {
        this.consignee_photo_id = consignee_photo_id;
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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPickup_address() {
        return pickup_address;
    }

    public void setPickup_address(String pickup_address) {
        this.pickup_address = pickup_address;
    }

    public String getDelivery_address() {
        return delivery_address;
    }

    public void setDelivery_address(String delivery_address) {
        this.delivery_address = delivery_address;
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

    public long getReal_pickup_time() {
        return real_pickup_time;
    }

    public void setReal_pickup_time(long real_pickup_time) {
        this.real_pickup_time = real_pickup_time;
    }

    public long getReal_delivery_time() {
        return real_delivery_time;
    }

    public void setReal_delivery_time(long real_delivery_time) {
        this.real_delivery_time = real_delivery_time;
    }

    public double getStart_lat_baidu() {
        return start_lat_baidu;
    }

    public void setStart_lat_baidu(double start_lat_baidu) {
        this.start_lat_baidu = start_lat_baidu;
    }

    public double getStart_lng_baidu() {
        return start_lng_baidu;
    }

    public void setStart_lng_baidu(double start_lng_baidu) {
        this.start_lng_baidu = start_lng_baidu;
    }

    public double getEnd_lat_baidu() {
        return end_lat_baidu;
    }

    public void setEnd_lat_baidu(double end_lat_baidu) {
        this.end_lat_baidu = end_lat_baidu;
    }

    public double getEnd_lng_baidu() {
        return end_lng_baidu;
    }

    public void setEnd_lng_baidu(double end_lng_baidu) {
        this.end_lng_baidu = end_lng_baidu;
    }

    public int getStartfence() {
        return startfence;
    }

    public void setStartfence(int startfence) {
        this.startfence = startfence;
    }

    public int getEndfence() {
        return endfence;
    }

    public void setEndfence(int endfence) {
        this.endfence = endfence;
    }

    public int getStartmode() {
        return startmode;
    }

    public void setStartmode(int startmode) {
        this.startmode = startmode;
    }

    public int getEndmode() {
        return endmode;
    }

    public void setEndmode(int endmode) {
        this.endmode = endmode;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCustom_status() {
        return custom_status;
    }

    public void setCustom_status(int custom_status) {
        this.custom_status = custom_status;
    }

    public long getEnterprise_id() {
        return enterprise_id;
    }

    public void setEnterprise_id(long enterprise_id) {
        this.enterprise_id = enterprise_id;
    }

    public int getGeocoding_status() {
        return geocoding_status;
    }

    public void setGeocoding_status(int geocoding_status) {
        this.geocoding_status = geocoding_status;
    }

    public String getPlate_number() {
        return plate_number;
    }

    public void setPlate_number(String plate_number) {
        this.plate_number = plate_number;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getIsHaveNewTask() {
        return isHaveNewTask;
    }

    public void setIsHaveNewTask(int isHaveNewTask) {
        this.isHaveNewTask = isHaveNewTask;
    }

    public boolean isLongSelected() {
        return longSelected;
    }

    /**
     * No other accessor here resets the flag, so a reused row keeps its selection until this is
     * called again.
     */
    public void setLongSelected(boolean longSelected) {
        this.longSelected = longSelected;
    }
}

/*
 * Plain data holder for one station on a route: two coordinates, a city name, an address, and four
 * timestamps. Each send and delivery time has a real_ counterpart. All fields are primitives or
 * strings with no checks, so unset numbers read as 0.
 */
package com.ixtevel.kon.driver.model.entity;

public class TransitStation {
    /**
     * Stored as doubles defaulting to 0.0. An unset coordinate cannot be told apart from an actual
     * zero value.
     */
    private double lat_baidu;
    private double lng_baidu;
    private String city_name;
    private String address;
    /**
     * Four long times default to 0 when not set; this class fixes no unit or epoch for them.
     */
    private long send_time;
    private long real_send_time;
    private long delivery_time;
    private long real_delivery_time;

    public double getLat_baidu() {
        return lat_baidu;
    }

    public void setLat_baidu(double lat_baidu) {
        this.lat_baidu = lat_baidu;
    }

    public double getLng_baidu() {
        return lng_baidu;
    }

    public void setLng_baidu(double lng_baidu) {
        this.lng_baidu = lng_baidu;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getSend_time() {
        return send_time;
    }

    public void setSend_time(long send_time) {
        this.send_time = send_time;
    }

    public long getReal_send_time() {
        return real_send_time;
    }

    public void setReal_send_time(long real_send_time) {
        this.real_send_time = real_send_time;
    }

    public long getDelivery_time() {
        return delivery_time;
    }

    public void setDelivery_time(long delivery_time) {
        this.delivery_time = delivery_time;
    }

    public long getReal_delivery_time() {
        return real_delivery_time;
    }

    public void setReal_delivery_time(long real_delivery_time) {
        this.real_delivery_time = real_delivery_time;
    }
}

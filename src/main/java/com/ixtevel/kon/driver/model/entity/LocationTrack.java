/*
 * Carries one recorded point of a task's route: the owning task id, a time, longitude and
 * latitude, an address text and a provider code. Every field is a boxed type with a plain getter
 * and setter, so an unset value stays null rather than 0.
 */
package com.ixtevel.kon.driver.model.entity;

/**
 * A point of a task's track, stored by LocationTrackDao in table "location_tracing"; provider 1 is
 * high, 2 low accuracy (network); below 2 counts as GPS.
 */
public class LocationTrack {

    private Long task_id;
    private Long time;
    private Double longitude;
    private Double latitude;
    private String address;
    private Integer provider;

    /**
     * Leaves every field null.
     */
    public LocationTrack() {
    }

    /**
     * Argument order is the column order LocationTrackDao.readEntity passes.
     */
    public LocationTrack(Long task_id, Long time, Double longitude, Double latitude, String address, Integer provider) {
        // The order puts longitude before latitude, the reverse of LocationLatlng's lat, lng, so
        // swapping these two arguments silently mirrors the point without any error.
        this.task_id = task_id;
        this.time = time;
        this.longitude = longitude;
        this.latitude = latitude;
        this.address = address;
        this.provider = provider;
    }

    public Long getTask_id() {
        return task_id;
    }

    public void setTask_id(Long task_id) {
        this.task_id = task_id;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Integer getProvider() {
        return provider;
    }

    public void setProvider(Integer provider) {
        this.provider = provider;
    }
}

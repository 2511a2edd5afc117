/*
 * Row entity for the location_data table, which LocationDataDao reads and writes. Every field is a
 * boxed type, so a column left NULL maps to a null field rather than 0, and the DAO skips binding
 * any null field. The id stays null until the row is inserted, when the DAO fills it from the new
 * row id.
 */
package com.ixtevel.kon.driver.model.entity;

/**
 * A location waiting to be sent: provider 1 GPS, 2 network; time in seconds.
 */
public class LocationData {

    /**
     * Null before the first insert; LocationDataDao.hasKey tests this field, and
     * updateKeyAfterInsert sets it.
     */
    private Long id;
    private Integer provider;
    private Double latitude;
    private Double longitude;
    private Double altitude;
    /**
     * Accuracy, bearing and speed are Float values, but the DAO binds them through bindDouble,
     * which widens each one to double.
     */
    private Float accuracy;
    private Float bearing;
    private Float speed;
    private Long time;
    private Integer status;

    /**
     * The no-argument form leaves every field null, including id.
     */
    public LocationData() {
    }

    /**
     * Argument order is the column order LocationDataDao.readEntity passes.
     */
    public LocationData(Long id, Integer provider, Double latitude, Double longitude, Double altitude, Float accuracy, Float bearing, Float speed, Long time, Integer status) {
        // Fields are assigned without checks; a null id here makes the DAO treat the entity as
        // having no key.
        this.id = id;
        this.provider = provider;
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.accuracy = accuracy;
        this.bearing = bearing;
        this.speed = speed;
        this.time = time;
        this.status = status;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getProvider() {
        return provider;
    }

    public void setProvider(Integer provider) {
        this.provider = provider;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getAltitude() {
        return altitude;
    }

    public void setAltitude(Double altitude) {
        this.altitude = altitude;
    }

    public Float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(Float accuracy) {
        this.accuracy = accuracy;
    }

    public Float getBearing() {
        return bearing;
    }

    public void setBearing(Float bearing) {
        this.bearing = bearing;
    }

    public Float getSpeed() {
        return speed;
    }

    public void setSpeed(Float speed) {
        this.speed = speed;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}

/*
 * Holds the latest location fix: its time, provider name and coordinates, plus a running count of
 * fixes taken. Every field except provider is a primitive, so an unset number reads as 0, while an
 * unset provider reads as null.
 */
package com.ixtevel.kon.driver.model.entity;

/**
 * 最新定位: time in milliseconds, provider, position and the number of locations taken.
 */
public class LocationTime {

    /**
     * In milliseconds, whereas LocationData.time is in seconds, so this value divided by 1000
     * matches that scale.
     */
    private long locationTime;
    /**
     * A String here, while LocationData and LocationTrack store the provider as an Integer code.
     */
    private String provider;
    private double latitude;
    private double longitude;
    private int locationNumber;

    public long getLocationTime() {
        return locationTime;
    }

    public void setLocationTime(long locationTime) {
        this.locationTime = locationTime;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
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

    public int getLocationNumber() {
        return locationNumber;
    }

    public void setLocationNumber(int locationNumber) {
        this.locationNumber = locationNumber;
    }
}

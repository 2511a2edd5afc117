/*
 * Pairs an address string with a boxed latitude and longitude, so a missing coordinate stays null.
 * The address has to be set before storing, because LocationLatlngDao binds it unconditionally
 * into a NOT NULL column.
 */
package com.ixtevel.kon.driver.model.entity;

/**
 * Coordinates found for an address.
 */
public class LocationLatlng {

    private String address;
    private Double lat;
    private Double lng;

    public LocationLatlng() {
    }

    /**
     * Argument order is the column order LocationLatlngDao.readEntity passes.
     */
    public LocationLatlng(String address, Double lat, Double lng) {
        this.address = address;
        this.lat = lat;
        this.lng = lng;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }
}

/*
 * Pairs a city with an address through one constructor that takes city first; because both are
 * Strings, swapped arguments still compile. Setters let either value be changed later, with no
 * null or empty check.
 */
package com.ixtevel.kon.driver.model.entity;

/**
 * An address to geocode, with its city.
 */
public class CityAddress {

    private String city;
    private String address;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public CityAddress(String city, String address) {
        this.city = city;
        this.address = address;
    }
}

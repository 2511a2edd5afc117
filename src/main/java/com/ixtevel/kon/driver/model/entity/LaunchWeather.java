/*
 * Holds a city name, an integer temperature and an integer status code for the launch screen's
 * weather; it only keeps values that callers set and does no conversion.
 */
package com.ixtevel.kon.driver.model.entity;

/**
 * 启动页显示的天气: city, temperature and status icon.
 */
public class LaunchWeather {

    private String city;
    private int temp;
    private int status;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getTemp() {
        return temp;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

/*
 * Stand-in for com.baidu.location.BDLocation of the Baidu location SDK: one fix, which holds the
 * values the LocationClient stand-in takes from Android's Location. Speed is in km/h and radius in
 * metres, as the SDK reports them. The stand-in has no address lookup, so the address and city stay
 * null and callers fall back to GeoCoder.
 */
package com.baidu.location;

import android.location.Location;
import android.location.LocationManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;

    private double latitude;
    private double longitude;
    private double altitude;
    private float radius;
    private float speed;
    private float direction;
    private String time;
    private int locType;
    private String addrStr;
    private String city;

    public BDLocation() {
    }

    /** A fix made from an Android location, with the coordinates given (already converted). */
    BDLocation(Location location, double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = location.getAltitude();
        this.radius = location.getAccuracy();
        this.speed = location.getSpeed() * 3.6f;
        this.direction = location.getBearing();
        this.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(location.getTime()));
        this.locType = LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? TypeGpsLocation : TypeNetWorkLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public float getRadius() {
        return radius;
    }

    public float getSpeed() {
        return speed;
    }

    public float getDirection() {
        return direction;
    }

    public String getTime() {
        return time;
    }

    public int getLocType() {
        return locType;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getCity() {
        return city;
    }
}

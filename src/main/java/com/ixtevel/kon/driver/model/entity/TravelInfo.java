/*
 * Plain holder pairing an expected and a real distance (float km) and duration (int minutes), plus
 * a float track_health and an int status. Every field is primitive, so absent values read as 0.
 */
package com.ixtevel.kon.driver.model.entity;

public class TravelInfo {
    private float expected_km;
    private int expected_minutes;
    private float real_km;
    private int real_minutes;
    /**
     * Stored as given; no range or meaning is enforced here for track_health or status.
     */
    private float track_health;
    private int status;

    public float getExpected_km() {
        return expected_km;
    }

    public void setExpected_km(float expected_km) {
        this.expected_km = expected_km;
    }

    public int getExpected_minutes() {
        return expected_minutes;
    }

    public void setExpected_minutes(int expected_minutes) {
        this.expected_minutes = expected_minutes;
    }

    public float getReal_km() {
        return real_km;
    }

    public void setReal_km(float real_km) {
        this.real_km = real_km;
    }

    public int getReal_minutes() {
        return real_minutes;
    }

    public void setReal_minutes(int real_minutes) {
        this.real_minutes = real_minutes;
    }

    public float getTrack_health() {
        return track_health;
    }

    public void setTrack_health(float track_health) {
        this.track_health = track_health;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

/*
 * Serializable stroke style: colour and opacity are kept as strings while weight is an int, so any
 * parsing of colour or opacity falls to the caller.
 */
package com.ixtevel.kon.driver.entity;

import java.io.Serializable;

public class TrackStroke implements Serializable {

    private static final long serialVersionUID = -2405315428730728267L;

    private String strokeColor;
    private String strokeOpacity;
    private int strokeWeight;

    public String getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(String strokeColor) {
        this.strokeColor = strokeColor;
    }

    public String getStrokeOpacity() {
        return strokeOpacity;
    }

    public void setStrokeOpacity(String strokeOpacity) {
        this.strokeOpacity = strokeOpacity;
    }

    public int getStrokeWeight() {
        return strokeWeight;
    }

    public void setStrokeWeight(int strokeWeight) {
        this.strokeWeight = strokeWeight;
    }

}

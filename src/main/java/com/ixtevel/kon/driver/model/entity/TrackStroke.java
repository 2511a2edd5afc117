/*
 * Serializable holder for line style values: a color string, an opacity string and an integer
 * weight.
 */
package com.ixtevel.kon.driver.model.entity;

import java.io.Serializable;

public class TrackStroke implements Serializable{

    /**
     * A fixed id keeps previously serialized instances readable after compatible edits to the
     * class.
     */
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

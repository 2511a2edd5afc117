/*
 * Carries one locally chosen picture through upload and between Android components. It holds the
 * path, capture time, coordinates, address text and upload status. It implements Parcelable so it
 * can travel in an Intent or Bundle. CREATOR calls the Parcel constructor, which reads back what
 * writeToParcel wrote.
 */
package com.ixtevel.kon.driver.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture chosen for upload: local path, time taken (milliseconds), position, address and
 * upload status (0 waiting, 2 done, 3 failed).
 */
public class PicBase implements Parcelable {

    private String url;
    /**
     * Milliseconds, so the value can be compared directly with System.currentTimeMillis() or
     * passed to java.util.Date.
     */
    private long time;
    /**
     * Both coordinates default to 0, so a picture with no position reads as 0,0.
     */
    private double lat;
    private double lng;
    private String location;
    /**
     * Only 0, 2 and 3 are named. Because 0 is also the default of a new object, a fresh PicBase
     * counts as waiting until its status is changed.
     */
    private int status;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public PicBase() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * The write order must match the read order in PicBase(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeLong(this.time);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
        dest.writeString(this.location);
        dest.writeInt(this.status);
    }

    /**
     * The strings may come back null, since writeString accepts null and readString returns it.
     */
    protected PicBase(Parcel in) {
        this.url = in.readString();
        this.time = in.readLong();
        this.lat = in.readDouble();
        this.lng = in.readDouble();
        this.location = in.readString();
        this.status = in.readInt();
    }

    /**
     * Android finds this field by the exact name CREATOR when unparcelling, so it must stay
     * public, static and final.
     */
    public static final Creator<PicBase> CREATOR = new Creator<PicBase>() {
        @Override
        public PicBase createFromParcel(Parcel source) {
            return new PicBase(source);
        }

        @Override
        public PicBase[] newArray(int size) {
            // Returns an array of nulls for Android to fill when reading typed arrays of PicBase.
            return new PicBase[size];
        }
    };
}

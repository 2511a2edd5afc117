/*
 * Holds the thumb, middle and large URL strings of one picture and lets Android pass it between
 * components as a Parcelable. writeToParcel writes the three strings in field order, and CREATOR
 * rebuilds an instance through the Parcel constructor, which reads them back in the same order.
 */
package com.ixtevel.kon.driver.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Urls of one picture in three sizes.
 */
public class HeadPicUrl implements Parcelable {

    private String thumb;
    private String middle;
    private String large;

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getMiddle() {
        return middle;
    }

    public void setMiddle(String middle) {
        this.middle = middle;
    }

    public String getLarge() {
        return large;
    }

    public void setLarge(String large) {
        this.large = large;
    }

    public HeadPicUrl() {
    }

    @Override
    public int describeContents() {
        // Nothing such as a file descriptor is written, so no content flags are reported.
        return 0;
    }

    /**
     * The write order must match the read order in HeadPicUrl(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.thumb);
        dest.writeString(this.middle);
        dest.writeString(this.large);
    }

    /**
     * Protected, so outside code rebuilds instances through CREATOR; a null string written by
     * writeString comes back as null here.
     */
    protected HeadPicUrl(Parcel in) {
        this.thumb = in.readString();
        this.middle = in.readString();
        this.large = in.readString();
    }

    public static final Creator<HeadPicUrl> CREATOR = new Creator<HeadPicUrl>() {
        @Override
        public HeadPicUrl createFromParcel(Parcel source) {
            return new HeadPicUrl(source);
        }

        @Override
        public HeadPicUrl[] newArray(int size) {
            // Array factory the Parcelable framework uses when it reads arrays of this type; every
            // slot starts as null.
            return new HeadPicUrl[size];
        }
    };
}

/*
 * Wraps the server's answer for an uploaded picture, its id and a HeadPicUrl set of urls, and
 * makes it Parcelable so it can be passed between Android components. The urls object is written
 * as a nested parcelable, so HeadPicUrl must itself implement Parcelable, which writeParcelable
 * requires.
 */
package com.ixtevel.kon.driver.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An uploaded picture as the server answers it: its id and urls.
 */
public class PicInfo implements Parcelable {

    /**
     * A String rather than a number, so the id is kept exactly as the server sent it.
     */
    private String picture_id;
    private HeadPicUrl urls;

    public String getPicture_id() {
        return picture_id;
    }

    public void setPicture_id(String picture_id) {
        this.picture_id = picture_id;
    }

    public HeadPicUrl getUrls() {
        return urls;
    }

    public void setUrls(HeadPicUrl urls) {
        this.urls = urls;
    }

    public PicInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in PicInfo(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.picture_id);
        // writeParcelable also records the class name, and writes a null marker when urls is null,
        // so a missing urls object comes back as null.
        dest.writeParcelable(this.urls, flags);
    }

    protected PicInfo(Parcel in) {
        this.picture_id = in.readString();
        // HeadPicUrl's class loader is passed so the reader can resolve the class name that
        // writeParcelable stored.
        this.urls = in.readParcelable(HeadPicUrl.class.getClassLoader());
    }

    public static final Creator<PicInfo> CREATOR = new Creator<PicInfo>() {
        @Override
        public PicInfo createFromParcel(Parcel source) {
            return new PicInfo(source);
        }

        @Override
        public PicInfo[] newArray(int size) {
            return new PicInfo[size];
        }
    };
}

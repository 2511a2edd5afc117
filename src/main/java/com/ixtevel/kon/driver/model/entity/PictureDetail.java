/*
 * Describes one picture that belongs to a task, as sent by the server, and adds three fields the
 * app fills in for display. The whole object, including the nested HeadPicUrl and UserDetail, is
 * Parcelable, so pictures can be handed to another screen. writeToParcel writes twelve values,
 * with the two nested objects between the scalar fields. UserDetail implements Parcelable because
 * writeParcelable accepts only Parcelable values.
 */
package com.ixtevel.kon.driver.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture of a task: type, when and where it was taken, its urls and who took it. count,
 * itemType and spanCount are set by the app (marker group, list row kind and width).
 */
public class PictureDetail implements Parcelable {

    private String picture_id;
    private int type;
    /**
     * Kept as the text received and never parsed in this class, so any date handling is left to
     * whoever reads it.
     */
    private String took_at;
    private String address;
    private String city;
    /**
     * Latitude and longitude default to 0, so a picture with no position reads as 0,0.
     */
    private double latitude;
    private double longitude;
    private HeadPicUrl picture_url;
    private UserDetail user_id_detail;
    /**
     * count, itemType and spanCount are not server data, but they are parceled with the rest. The
     * values a screen set therefore arrive unchanged at the screen it passes the picture to.
     */
    private int count;
    private int itemType;
    private int spanCount;

    public String getPicture_id() {
        return picture_id;
    }

    public void setPicture_id(String picture_id) {
        this.picture_id = picture_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTook_at() {
        return took_at;
    }

    public void setTook_at(String took_at) {
        this.took_at = took_at;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public HeadPicUrl getPicture_url() {
        return picture_url;
    }

    public void setPicture_url(HeadPicUrl picture_url) {
        this.picture_url = picture_url;
    }

    public UserDetail getUser_id_detail() {
        return user_id_detail;
    }

    public void setUser_id_detail(UserDetail user_id_detail) {
        this.user_id_detail = user_id_detail;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public PictureDetail() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing written here is a file descriptor.
        return 0;
    }

    /**
     * The write order must match the read order in PictureDetail(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.picture_id);
        dest.writeInt(this.type);
        dest.writeString(this.took_at);
        dest.writeString(this.address);
        dest.writeString(this.city);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        // If a nested object is null, a null marker is written and null is read back, so a picture
        // without urls or taker data still survives the round trip.
        dest.writeParcelable(this.picture_url, flags);
        dest.writeParcelable(this.user_id_detail, flags);
        dest.writeInt(this.count);
        dest.writeInt(this.itemType);
        dest.writeInt(this.spanCount);
    }

    protected PictureDetail(Parcel in) {
        this.picture_id = in.readString();
        this.type = in.readInt();
        this.took_at = in.readString();
        this.address = in.readString();
        this.city = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        // Each nested read uses its own class's loader, so the class names stored by
        // writeParcelable can be resolved.
        this.picture_url = in.readParcelable(HeadPicUrl.class.getClassLoader());
        this.user_id_detail = in.readParcelable(UserDetail.class.getClassLoader());
        this.count = in.readInt();
        this.itemType = in.readInt();
        this.spanCount = in.readInt();
    }

    /**
     * Android looks this field up by the name CREATOR when rebuilding a PictureDetail, so it must
     * stay public, static and final.
     */
    public static final Creator<PictureDetail> CREATOR = new Creator<PictureDetail>() {
        @Override
        public PictureDetail createFromParcel(Parcel source) {
            return new PictureDetail(source);
        }

        @Override
        public PictureDetail[] newArray(int size) {
            return new PictureDetail[size];
        }
    };

    /**
     * The user who took the picture.
     */
    public static class UserDetail implements Parcelable {

        /**
         * The only taker field kept here. It is a String and may be null, which writeString and
         * readString carry through.
         */
        private String photo_id;

        public String getPhoto_id() {
            return photo_id;
        }

        public void setPhoto_id(String photo_id) {
            this.photo_id = photo_id;
        }

        public UserDetail() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order must match the read order in UserDetail(Parcel).
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.photo_id);
        }

        protected UserDetail(Parcel in) {
            this.photo_id = in.readString();
        }

        /**
         * Also required because the outer class reads this type with readParcelable, which looks
         * up CREATOR on UserDetail.
         */
        public static final Creator<UserDetail> CREATOR = new Creator<UserDetail>() {
            @Override
            public UserDetail createFromParcel(Parcel source) {
                return new UserDetail(source);
            }

            @Override
            public UserDetail[] newArray(int size) {
                return new UserDetail[size];
            }
        };
    }
}

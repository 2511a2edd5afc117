/*
 * Mutable bean of bidding settings (type, price, coordinates, radius, time, participant count,
 * memo) that can travel between Android components as a Parcelable. writeToParcel flattens the
 * fields in a fixed order, the Parcel constructor reads them back in that same order, and CREATOR
 * is the hook the platform uses to call that constructor when unparcelling. The public no-arg
 * constructor leaves every number at zero and memo null.
 */
package com.ixtevel.kon.driver.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public  class BiddingConditionBase implements Parcelable {

    private int biddingType;
    private double price;
    private int type;
    private int on_footprint;
    private double lng_gps;
    private double lat_gps;
    private int radius;
    private long the_time;
    private int participate_count;
    private String memo;

    public int getBiddingType() {
        return biddingType;
    }

    public void setBiddingType(int biddingType) {
        this.biddingType = biddingType;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOn_footprint() {
        return on_footprint;
    }

    public void setOn_footprint(int on_footprint) {
        this.on_footprint = on_footprint;
    }

    public double getLng_gps() {
        return lng_gps;
    }

    public void setLng_gps(double lng_gps) {
        this.lng_gps = lng_gps;
    }

    public double getLat_gps() {
        return lat_gps;
    }

    public void setLat_gps(double lat_gps) {
        this.lat_gps = lat_gps;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public long getThe_time() {
        return the_time;
    }

    public void setThe_time(long the_time) {
        this.the_time = the_time;
    }

    public int getParticipate_count() {
        return participate_count;
    }

    public void setParticipate_count(int participate_count) {
        this.participate_count = participate_count;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the wire format: the Parcel constructor must read the same types in
        // exactly this sequence, so a new field has to be added at the same position in both
        // places or every later field is read from the wrong offset.
        dest.writeInt(this.biddingType);
        dest.writeDouble(this.price);
        dest.writeInt(this.type);
        dest.writeInt(this.on_footprint);
        dest.writeDouble(this.lng_gps);
        dest.writeDouble(this.lat_gps);
        dest.writeInt(this.radius);
        dest.writeLong(this.the_time);
        dest.writeInt(this.participate_count);
        // writeString accepts null, so a null memo survives the round trip and comes back as null.
        dest.writeString(this.memo);
    }

    public BiddingConditionBase() {
    }

    /**
     * Reads in writeToParcel's order: int, double, int, int, double, double, int, long, int,
     * String; it is protected, so outside code unparcels through CREATOR.
     */
    protected BiddingConditionBase(Parcel in) {
        this.biddingType = in.readInt();
        this.price = in.readDouble();
        this.type = in.readInt();
        this.on_footprint = in.readInt();
        this.lng_gps = in.readDouble();
        this.lat_gps = in.readDouble();
        this.radius = in.readInt();
        this.the_time = in.readLong();
        this.participate_count = in.readInt();
        this.memo = in.readString();
    }

    public static final Parcelable.Creator<BiddingConditionBase> CREATOR = new Parcelable.Creator<BiddingConditionBase>() {
        @Override
        public BiddingConditionBase createFromParcel(Parcel source) {
            return new BiddingConditionBase(source);
        }

        @Override
        public BiddingConditionBase[] newArray(int size) {
            return new BiddingConditionBase[size];
        }
    };
}

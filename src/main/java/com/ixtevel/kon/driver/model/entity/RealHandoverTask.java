package com.ixtevel.kon.driver.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The task a scanned code hands over: id of the task handed over, sid of the task shown, type
 * and limit of the handover.
 */
public class RealHandoverTask implements Parcelable {

    private long id;
    private long sid;
    private int type;
    private String limit;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getSid() {
        return sid;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public RealHandoverTask() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in RealHandoverTask(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeLong(this.sid);
        dest.writeInt(this.type);
        dest.writeString(this.limit);
    }

    protected RealHandoverTask(Parcel in) {
        this.id = in.readLong();
        this.sid = in.readLong();
        this.type = in.readInt();
        this.limit = in.readString();
    }

    public static final Creator<RealHandoverTask> CREATOR = new Creator<RealHandoverTask>() {
        @Override
        public RealHandoverTask createFromParcel(Parcel source) {
            return new RealHandoverTask(source);
        }

        @Override
        public RealHandoverTask[] newArray(int size) {
            return new RealHandoverTask[size];
        }
    };
}

/*
 * Carries a group's id, name, member count, members_avatar string and an itemType int, and is
 * Parcelable so it can be flattened and rebuilt. writeToParcel writes the five fields in one
 * order, and the protected Parcel constructor reads them back in the same order. CREATOR is the
 * hook the platform calls to rebuild an instance. itemType travels in the parcel too, so a value
 * set before writing is present after reading.
 */
package com.ixtevel.kon.driver.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 群组; members_avatar is the url of the members' joined icon. itemType is set by the app for
 * list rows.
 */
public class Group implements Parcelable {

    private long id;
    private String name;
    private int members_count;
    private String members_avatar;
    /**
     * Starts at 0 until setItemType is called.
     */
    private int itemType;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMembers_count() {
        return members_count;
    }

    public void setMembers_count(int members_count) {
        this.members_count = members_count;
    }

    public String getMembers_avatar() {
        return members_avatar;
    }

    public void setMembers_avatar(String members_avatar) {
        this.members_avatar = members_avatar;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public Group() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in Group(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.members_count);
        dest.writeString(this.members_avatar);
        // Written last and read last. A new field's write and read must go at the same position in
        // both methods, or every value after it is read from the wrong bytes.
        dest.writeInt(this.itemType);
    }

    protected Group(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.members_count = in.readInt();
        this.members_avatar = in.readString();
        this.itemType = in.readInt();
    }

    /**
     * Android finds this public static field by name when it unparcels. createFromParcel only
     * calls the Parcel constructor, and newArray returns an array of nulls.
     */
    public static final Creator<Group> CREATOR = new Creator<Group>() {
        @Override
        public Group createFromParcel(Parcel source) {
            return new Group(source);
        }

        @Override
        public Group[] newArray(int size) {
            return new Group[size];
        }
    };
}

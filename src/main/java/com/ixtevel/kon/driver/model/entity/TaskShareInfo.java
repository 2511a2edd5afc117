/*
 * Holds a share record (id, user id, enterprise id, creation time) and its list of nested Member
 * entries, so the whole structure can pass between Android components through a Parcel.
 * writeToParcel writes the four longs and then the member list as a typed list. The protected
 * Parcel constructor reads them back in that same order, and each CREATOR exposes that constructor
 * to the framework. Member follows the same pattern for its own eight fields. Write and read order
 * must stay aligned on both classes: reordering or adding a field on only one side shifts every
 * later value and corrupts the rebuilt object.
 */
package com.ixtevel.kon.driver.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TaskShareInfo implements Parcelable {

    private long id;
    private long user_id;
    private long enterprise_id;
    private long create_at;
    /**
     * Can be null; the typed-list calls below carry a null list through a Parcel and rebuild it as
     * null, while an empty list comes back as an empty ArrayList.
     */
    private List<Member> members;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public long getCreate_at() {
        return create_at;
    }

    public void setCreate_at(long create_at) {
        this.create_at = create_at;
    }

    public long getEnterprise_id() {
        return enterprise_id;
    }

    public void setEnterprise_id(long enterprise_id) {
        this.enterprise_id = enterprise_id;
    }

    public List<Member> getMembers() {
        return members;
    }

    public void setMembers(List<Member> members) {
        this.members = members;
    }

    /**
     * One entry of the members list, serialized field by field in declaration order so it can be
     * nested inside the outer record's Parcel.
     */
    public static class Member implements Parcelable {

        private long sid;
        private int receiver_type;
        private long receiver_id;
        private String receiver_name;
        private String receiver_mobile;
        private String updated_at;
        private String receiver_photo;
        /**
         * Plain int written last in the Parcel; this class gives it no fixed set of values.
         */
        private int itemType;

        public long getSid() {
            return sid;
        }

        public void setSid(long sid) {
            this.sid = sid;
        }

        public int getReceiver_type() {
            return receiver_type;
        }

        public void setReceiver_type(int receiver_type) {
            this.receiver_type = receiver_type;
        }

        public String getReceiver_name() {
            return receiver_name;
        }

        public void setReceiver_name(String receiver_name) {
            this.receiver_name = receiver_name;
        }

        public long getReceiver_id() {
            return receiver_id;
        }

        public void setReceiver_id(long receiver_id) {
            this.receiver_id = receiver_id;
        }

        public String getReceiver_mobile() {
            return receiver_mobile;
        }

        public void setReceiver_mobile(String receiver_mobile) {
            this.receiver_mobile = receiver_mobile;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public String getReceiver_photo() {
            return receiver_photo;
        }

        public void setReceiver_photo(String receiver_photo) {
            this.receiver_photo = receiver_photo;
        }

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        /**
         * Returning 0 declares that the flattened form holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.sid);
            dest.writeInt(this.receiver_type);
            dest.writeLong(this.receiver_id);
            dest.writeString(this.receiver_name);
            dest.writeString(this.receiver_mobile);
            dest.writeString(this.updated_at);
            dest.writeString(this.receiver_photo);
            dest.writeInt(this.itemType);
        }

        public Member() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them: sid, receiver_type,
         * receiver_id, the four strings, then itemType.
         */
        protected Member(Parcel in) {
            this.sid = in.readLong();
            this.receiver_type = in.readInt();
            this.receiver_id = in.readLong();
            this.receiver_name = in.readString();
            this.receiver_mobile = in.readString();
            this.updated_at = in.readString();
            this.receiver_photo = in.readString();
            this.itemType = in.readInt();
        }

        /**
         * The framework finds this by the name CREATOR, so it must stay public, static and final.
         * It is also passed to createTypedArrayList in the outer class.
         */
        public static final Creator<Member> CREATOR = new Creator<Member>() {
            @Override
            public Member createFromParcel(Parcel source) {
                return new Member(source);
            }

            @Override
            public Member[] newArray(int size) {
                return new Member[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeLong(this.user_id);
        dest.writeLong(this.enterprise_id);
        dest.writeLong(this.create_at);
        // Each element is written through Member.writeToParcel, so the outer Parcel contains the
        // members' bytes inline after the four longs.
        dest.writeTypedList(this.members);
    }

    public TaskShareInfo() {
    }

    /**
     * Must read in the order writeToParcel writes; the list is rebuilt with Member.CREATOR.
     */
    protected TaskShareInfo(Parcel in) {
        this.id = in.readLong();
        this.user_id = in.readLong();
        this.enterprise_id = in.readLong();
        this.create_at = in.readLong();
        this.members = in.createTypedArrayList(Member.CREATOR);
    }

    /**
     * Used by the framework to rebuild instances, and by newArray when an array of TaskShareInfo
     * is unparcelled.
     */
    public static final Parcelable.Creator<TaskShareInfo> CREATOR = new Parcelable.Creator<TaskShareInfo>() {
        @Override
        public TaskShareInfo createFromParcel(Parcel source) {
            return new TaskShareInfo(source);
        }

        @Override
        public TaskShareInfo[] newArray(int size) {
            return new TaskShareInfo[size];
        }
    };
}

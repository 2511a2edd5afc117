/*
 * Holds one contact as a mutable bean and implements Parcelable, so it can be written to and
 * rebuilt from an Android Parcel, for example to pass it in an Intent or Bundle. writeToParcel and
 * the Parcel constructor must handle the twenty fields in the same order, because a Parcel is read
 * back by position, not by name. Boxed numbers go through writeValue and readValue, and strings
 * through writeString and readString, so null survives a round trip for every field. CREATOR is
 * the static entry point Android uses to rebuild instances and arrays.
 */
package com.ixtevel.kon.driver.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Contact implements Parcelable {

    /**
     * Boxed types rather than primitives, so null can stand for a value that is absent, and that
     * null is kept through the parcel round trip.
     */
    private Long contact_id;
    private Long user_id;
    private String real_name;
    private String real_name_szm;
    private String real_name_pinyin;
    private String remark_name;
    private String remark_name_szm;
    private String remark_name_pinyin;
    private String nickname;
    private String nickname_szm;
    private String nickname_pinyin;
    private String mobile;
    private Integer b_contact;
    private Integer is_two_way;
    private String avatar_url;
    private String letter;
    private Integer type;
    private Long updated;
    private String name;
    private Long latest_tag;

    public Contact() {
    }

    /**
     * Takes all twenty fields in declaration order. Many neighbouring arguments are Strings, so
     * swapping two of them, such as nickname and mobile, still compiles but stores each value in
     * the wrong field.
     */
    public Contact(Long contact_id, Long user_id, String real_name, String real_name_szm, String real_name_pinyin, String remark_name, String remark_name_szm, String remark_name_pinyin, String nickname, String nickname_szm, String nickname_pinyin, String mobile, Integer b_contact, Integer is_two_way, String avatar_url, String letter, Integer type, Long updated, String name, Long latest_tag) {
        this.contact_id = contact_id;
        this.user_id = user_id;
        this.real_name = real_name;
        this.real_name_szm = real_name_szm;
        this.real_name_pinyin = real_name_pinyin;
        this.remark_name = remark_name;
        this.remark_name_szm = remark_name_szm;
        this.remark_name_pinyin = remark_name_pinyin;
        this.nickname = nickname;
        this.nickname_szm = nickname_szm;
        this.nickname_pinyin = nickname_pinyin;
        this.mobile = mobile;
        this.b_contact = b_contact;
        this.is_two_way = is_two_way;
        this.avatar_url = avatar_url;
        this.letter = letter;
        this.type = type;
        this.updated = updated;
        this.name = name;
        this.latest_tag = latest_tag;
    }

    public Long getContact_id() {
        return contact_id;
    }

    public void setContact_id(Long contact_id) {
        this.contact_id = contact_id;
    }

    public Long getUser_id() {
        return user_id;
    }

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getReal_name_szm() {
        return real_name_szm;
    }

    public void setReal_name_szm(String real_name_szm) {
        this.real_name_szm = real_name_szm;
    }

    public String getReal_name_pinyin() {
        return real_name_pinyin;
    }

    public void setReal_name_pinyin(String real_name_pinyin) {
        this.real_name_pinyin = real_name_pinyin;
    }

    public String getRemark_name() {
        return remark_name;
    }

    public void setRemark_name(String remark_name) {
        this.remark_name = remark_name;
    }

    public String getRemark_name_szm() {
        return remark_name_szm;
    }

    public void setRemark_name_szm(String remark_name_szm) {
        this.remark_name_szm = remark_name_szm;
    }

    public String getRemark_name_pinyin() {
        return remark_name_pinyin;
    }

    public void setRemark_name_pinyin(String remark_name_pinyin) {
        this.remark_name_pinyin = remark_name_pinyin;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname_szm() {
        return nickname_szm;
    }

    public void setNickname_szm(String nickname_szm) {
        this.nickname_szm = nickname_szm;
    }

    public String getNickname_pinyin() {
        return nickname_pinyin;
    }

    public void setNickname_pinyin(String nickname_pinyin) {
        this.nickname_pinyin = nickname_pinyin;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Integer getB_contact() {
        return b_contact;
    }

    public void setB_contact(Integer b_contact) {
        this.b_contact = b_contact;
    }

    public Integer getIs_two_way() {
        return is_two_way;
    }

    public void setIs_two_way(Integer is_two_way) {
        this.is_two_way = is_two_way;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getUpdated() {
        return updated;
    }

    public void setUpdated(Long updated) {
        this.updated = updated;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getLatest_tag() {
        return latest_tag;
    }

    public void setLatest_tag(Long latest_tag) {
        this.latest_tag = latest_tag;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor, which is the only case this flag
        // marks.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes a type tag before the value and writes a null tag for null. That lets
        // readValue return either a Long or null for contact_id.
        dest.writeValue(this.contact_id);
        dest.writeValue(this.user_id);
        // writeString also encodes null, and readString returns null for it, so an absent
        // real_name stays absent.
        dest.writeString(this.real_name);
        dest.writeString(this.real_name_szm);
        dest.writeString(this.real_name_pinyin);
        dest.writeString(this.remark_name);
        dest.writeString(this.remark_name_szm);
        dest.writeString(this.remark_name_pinyin);
        dest.writeString(this.nickname);
        dest.writeString(this.nickname_szm);
        dest.writeString(this.nickname_pinyin);
        dest.writeString(this.mobile);
        // The Integer fields use writeValue too, so readValue returns an Integer that the cast in
        // the constructor accepts. If the write order here no longer matches the read order, every
        // later field is read from the wrong position.
        dest.writeValue(this.b_contact);
        dest.writeValue(this.is_two_way);
        dest.writeString(this.avatar_url);
        dest.writeString(this.letter);
        dest.writeValue(this.type);
        dest.writeValue(this.updated);
        dest.writeString(this.name);
        dest.writeValue(this.latest_tag);
    }

    /**
     * Protected and called from CREATOR; each statement must read the field written at the same
     * position in writeToParcel.
     */
    protected Contact(Parcel in) {
        // The class loader is passed to readValue for types it cannot resolve on its own.
        this.contact_id = (Long) in.readValue(Long.class.getClassLoader());
        this.user_id = (Long) in.readValue(Long.class.getClassLoader());
        this.real_name = in.readString();
        this.real_name_szm = in.readString();
        this.real_name_pinyin = in.readString();
        this.remark_name = in.readString();
        this.remark_name_szm = in.readString();
        this.remark_name_pinyin = in.readString();
        this.nickname = in.readString();
        this.nickname_szm = in.readString();
        this.nickname_pinyin = in.readString();
        this.mobile = in.readString();
        this.b_contact = (Integer) in.readValue(Integer.class.getClassLoader());
        this.is_two_way = (Integer) in.readValue(Integer.class.getClassLoader());
        this.avatar_url = in.readString();
        this.letter = in.readString();
        this.type = (Integer) in.readValue(Integer.class.getClassLoader());
        this.updated = (Long) in.readValue(Long.class.getClassLoader());
        this.name = in.readString();
        this.latest_tag = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     * Android finds this field by its exact name CREATOR, and it must be public and static, or
     * unparcelling a Contact fails at run time.
     */
    public static final Creator<Contact> CREATOR = new Creator<Contact>() {
        @Override
        public Contact createFromParcel(Parcel source) {
            // Each call builds a new Contact that reads the next twenty values from the source
            // parcel.
            return new Contact(source);
        }

        @Override
        public Contact[] newArray(int size) {
            // Returns an array of the requested size with every slot null; the parcel code then
            // fills it when reading an array of contacts.
            return new Contact[size];
        }
    };
}

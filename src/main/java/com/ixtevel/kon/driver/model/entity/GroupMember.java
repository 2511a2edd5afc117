/*
 * Plain holder for one member of a group: a numeric user id plus mobile, nickname and photo
 * strings, each read and written through a getter and setter that does no checking.
 */
package com.ixtevel.kon.driver.model.entity;

/**
 * 群组成员.
 */
public class GroupMember {

    /**
     * A primitive long, so an id that was never set reads as 0 rather than null.
     */
    private long user_id;
    private String mobile;
    private String nickname;
    private String photo;

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}

/*
 * Holds one user's profile as a mutable bean. name, nickname and real_name are three independent
 * strings, any of which may be null, and the Photo is held by reference.
 */
package com.ixtevel.kon.driver.model.entity;

/**
 * 用户资料 as the server sends it; name is the name the current user gave this user.
 */
public class UserProfile {

    private String mobile;
    private String name;
    private String nickname;
    private String real_name;
    /**
     * status is an int code, 0 when unset.
     */
    private int status;
    /**
     * photo is null until set, so reading through it needs a check.
     */
    private Photo photo;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Photo getPhoto() {
        return photo;
    }

    public void setPhoto(Photo photo) {
        this.photo = photo;
    }
}

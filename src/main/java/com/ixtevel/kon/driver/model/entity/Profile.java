/*
 * Plain holder for the current user's profile fields. The avatar's three url sizes are kept as
 * separate strings instead of a nested object, so each can be read or replaced on its own.
 */
package com.ixtevel.kon.driver.model.entity;

/**
 * 本地保存的当前用户资料; thumb, middle and large are the avatar's urls.
 */
public class Profile {

    private String mobile;
    private String nickname;
    private String real_name;
    /**
     * A primitive int, so a missing status reads as 0. Its values are not named in this class.
     */
    private int status;
    /**
     * thumb, middle and large are independent strings; any of them may be null if it was never
     * set, so callers choosing an avatar size must check each one.
     */
    private String thumb;
    private String middle;
    private String large;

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
}

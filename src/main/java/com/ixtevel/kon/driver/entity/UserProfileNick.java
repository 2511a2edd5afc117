/*
 * A local copy of a user's nickname, mobile, status and three avatar sizes. Only the three image
 * addresses have setters, so a new avatar can be written back while the other fields keep the
 * values they were loaded with.
 */
package com.ixtevel.kon.driver.entity;

import java.io.Serializable;

/**
 * 本机保存的用户昵称、手机号和头像地址 (UserProfileUtil 存取)
 */
public class UserProfileNick implements Serializable {

    private String nickname;
    private String mobile;
    private int status;
    private String thumb;
    private String middle;
    private String large;

    public String getNickname() {
        return nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public int getStatus() {
        return status;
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

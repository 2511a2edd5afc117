/*
 * Holds the access and refresh tokens, expiry and user id returned at login, plus a login time.
 * Only uid and login_time have setters; the other fields have getters only.
 */
package com.ixtevel.kon.driver.entity;

import java.io.Serializable;

/**
 * 登录后服务器返回的授权码 (AccessTokenUtil 存为一个JSON串)
 */
public class AccessToken implements Serializable {

    private String access_token;
    private String refresh_token;
    private long expires;
    private int uid;
    private long login_time;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public long getExpires() {
        return expires;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public long getLogin_time() {
        return login_time;
    }

    public void setLogin_time(long login_time) {
        this.login_time = login_time;
    }
}

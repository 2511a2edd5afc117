/*
 * Holds a login credential pair with the user id and timing values; accessors store and return
 * values with no checks.
 */
package com.ixtevel.kon.driver.model.entity;

/**
 * 登录凭证. expires is in seconds, login_time in milliseconds (set by the app when it logs in).
 */
public class Token {

    private String access_token;
    private String refresh_token;
    private long uid;
    /**
     * expires is in seconds and login_time in milliseconds, so the expiry instant in ms is
     * login_time + expires * 1000: an expires of 7200 lands 7 200 000 ms after login_time.
     */
    private long expires;
    private long login_time;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getExpires() {
        return expires;
    }

    public void setExpires(long expires) {
        this.expires = expires;
    }

    public long getLogin_time() {
        return login_time;
    }

    public void setLogin_time(long login_time) {
        this.login_time = login_time;
    }
}

/*
 * Wraps one int login type with a getter and setter; it reads 0 until set.
 */
package com.ixtevel.kon.driver.entity;

import java.io.Serializable;

/**
 * 登录方式 (LoginTypeUtil 存取)
 */
public class LoginType implements Serializable {

    private int loginType;

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }
}

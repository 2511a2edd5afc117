/*
 * Holds one fixed user name and password and returns them to JavaMail whenever a mail session asks
 * for authentication.
 */
package com.ixtevel.kon.driver.utils;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

/**
 * 发邮件时登录邮箱的用户名和密码
 */
public class AuthenticatorUtil extends Authenticator {

    private final String userName;
    private final String password;

    public AuthenticatorUtil(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        return new PasswordAuthentication(userName, password);
    }
}

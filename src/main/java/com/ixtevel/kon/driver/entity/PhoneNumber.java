/*
 * A one-field holder for a phone number string, with no accessors here.
 */
package com.ixtevel.kon.driver.entity;

import java.io.Serializable;

/**
 * 本机保存的手机号 (PhoneNumberUtil 存取)
 */
public class PhoneNumber implements Serializable {

    private String phoneNumber;
}

/*
 * A one-field holder for an address string, with no accessors here.
 */
package com.ixtevel.kon.driver.entity;

import java.io.Serializable;

/**
 * 最近一次定位的地址 (BDLocationAddUtil 存取)
 */
public class BDLocationAdd implements Serializable {

    private String address;
}

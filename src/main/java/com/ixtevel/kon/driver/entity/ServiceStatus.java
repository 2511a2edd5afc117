/*
 * Wraps one int service flag with a getter and setter; it reads 0 until set.
 */
package com.ixtevel.kon.driver.entity;

import java.io.Serializable;

/**
 * 定位上传服务是否开启 (ServiceStatusUtil 存取)
 */
public class ServiceStatus implements Serializable {

    private int serviceStatus;

    public int getServiceStatus() {
        return serviceStatus;
    }

    public void setServiceStatus(int serviceStatus) {
        this.serviceStatus = serviceStatus;
    }
}

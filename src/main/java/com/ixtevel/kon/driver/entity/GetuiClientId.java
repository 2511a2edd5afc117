/*
 * A read-only holder for one client id string; nothing here sets it.
 */
package com.ixtevel.kon.driver.entity;

import java.io.Serializable;

/**
 * 推送的客户端id (ClientIdUtil 存取)
 */
public class GetuiClientId implements Serializable {

    private String clientId;

    public String getClientId() {
        return clientId;
    }
}

/*
 * Serializable wrapper around one truck number string, which is null until setTruckNo is called.
 */
package com.ixtevel.kon.driver.entity;

import java.io.Serializable;

public class TruckNumber implements Serializable {
    private static final long serialVersionUID = -1491037574625708539L;

    private String truckNo;

    public TruckNumber() {
        super();
    }

    public String getTruckNo() {
        return truckNo;
    }

    public void setTruckNo(String truckNo) {
        this.truckNo = truckNo;
    }
}

/*
 * A read-only view of one transport: driver name and mobile, plate number, start and end city
 * names, and an int status. All six fields have getters only.
 */
package com.ixtevel.kon.driver.entity;

import java.io.Serializable;

/**
 * 轨迹所属运输: 司机、车牌、起止城市和运输状态
 */
public class TransportFromTo implements Serializable {

    private String driver_name;
    private String driver_mobile;
    private String plate_number;
    private String start_city_name;
    private String terminal_city_name;
    private int status;

    public String getDriver_name() {
        return driver_name;
    }

    public String getDriver_mobile() {
        return driver_mobile;
    }

    public String getPlate_number() {
        return plate_number;
    }

    public String getStart_city_name() {
        return start_city_name;
    }

    public String getTerminal_city_name() {
        return terminal_city_name;
    }

    public int getStatus() {
        return status;
    }
}

/*
 * Holds nine values, each behind a getter and a setter, with no checks, defaults or other logic,
 * so whatever a caller or mapper sets comes back unchanged. The eight String fields start as null.
 * dispatcher_id is a primitive long, so it starts at 0.
 */
package com.ixtevel.kon.driver.model.entity;

/**
 * 调度单 of a task: number, truck, driver, dispatcher and remark.
 */
public class DriverDetail {

    /**
     * No format is checked here: any string, including null or empty, is kept as given and
     * returned as is.
     */
    private String scno;
    private String plate_number;
    private String driver;
    private String driver_mobile;
    /**
     * Primitive long, so a value that was never set reads as 0 rather than null. A caller can't
     * tell an unset id from an id of 0.
     */
    private long dispatcher_id;
    private String dispatcher;
    private String dispatcher_mobile;
    /**
     * Kept as the plain string that was set; nothing here loads, resolves or validates it.
     */
    private String dispatcher_photo;
    private String schmemo;

    public String getScno() {
        return scno;
    }

    public void setScno(String scno) {
        this.scno = scno;
    }

    public String getPlate_number() {
        return plate_number;
    }

    public void setPlate_number(String plate_number) {
        this.plate_number = plate_number;
    }

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public String getDriver_mobile() {
        return driver_mobile;
    }

    public void setDriver_mobile(String driver_mobile) {
        this.driver_mobile = driver_mobile;
    }

    public long getDispatcher_id() {
        return dispatcher_id;
    }

    public void setDispatcher_id(long dispatcher_id) {
        this.dispatcher_id = dispatcher_id;
    }

    public String getDispatcher() {
        return dispatcher;
    }

    public void setDispatcher(String dispatcher) {
        this.dispatcher = dispatcher;
    }

    public String getDispatcher_mobile() {
        return dispatcher_mobile;
    }

    public void setDispatcher_mobile(String dispatcher_mobile) {
        this.dispatcher_mobile = dispatcher_mobile;
    }

    public String getDispatcher_photo() {
        return dispatcher_photo;
    }

    public void setDispatcher_photo(String dispatcher_photo) {
        this.dispatcher_photo = dispatcher_photo;
    }

    public String getSchmemo() {
        return schmemo;
    }

    public void setSchmemo(String schmemo) {
        this.schmemo = schmemo;
    }
}

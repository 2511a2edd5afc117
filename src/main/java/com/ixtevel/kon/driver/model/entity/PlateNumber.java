/*
 * Entity for one row of the plate_number table, read and written by PlateNumberDao. All fields are
 * boxed types, so a database NULL maps to a Java null instead of 0. A null id marks a plate not
 * yet inserted, and the DAO fills the id in after the insert.
 */
package com.ixtevel.kon.driver.model.entity;

/**
 * 车牌号 of a user; time is when it was last used, tag 1 marks the default plate.
 */
public class PlateNumber {

    /**
     * Leave this null for a new plate: the DAO then skips binding it, and SQLite's AUTOINCREMENT
     * assigns the key on insert.
     */
    private Long id;
    private Long user_id;
    private String plate_number;
    private Long time;
    /**
     * An Integer, so null stays distinct from 0. Only 1 has a named meaning.
     */
    private Integer tag;

    public PlateNumber() {
    }

    /**
     * Argument order is the column order PlateNumberDao.readEntity passes.
     */
    public PlateNumber(Long id, Long user_id, String plate_number, Long time, Integer tag) {
        this.id = id;
        this.user_id = user_id;
        this.plate_number = plate_number;
        this.time = time;
        this.tag = tag;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUser_id() {
        return user_id;
    }

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }

    public String getPlate_number() {
        return plate_number;
    }

    public void setPlate_number(String plate_number) {
        this.plate_number = plate_number;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public Integer getTag() {
        return tag;
    }

    public void setTag(Integer tag) {
        this.tag = tag;
    }
}

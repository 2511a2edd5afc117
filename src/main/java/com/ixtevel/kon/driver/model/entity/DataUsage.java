package com.ixtevel.kon.driver.model.entity;

/**
 * Data used in one month (bytes), one row per year and month.
 */
public class DataUsage {

    private Long id;
    private Integer year;
    private Integer month;
    private Long usage;

    public DataUsage() {
    }

    /**
     * Argument order is the column order DataUsageDao.readEntity passes.
     */
    public DataUsage(Long id, Integer year, Integer month, Long usage) {
        this.id = id;
        this.year = year;
        this.month = month;
        this.usage = usage;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public Integer getMonth() {
        return month;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    public Long getUsage() {
        return usage;
    }

    public void setUsage(Long usage) {
        this.usage = usage;
    }
}

/*
 * Holds seven values with a getter and a setter each and no logic. The two package fields are
 * primitive ints, so an unset one reads as 0. protection is one plain string, so splitting it and
 * looking up each part is left to callers.
 */
package com.ixtevel.kon.driver.model.entity;

/**
 * 货物详情; package type and material are ids of the stored names, protection a list of ids
 * joined by commas.
 */
public class GoodsDetail {

    /**
     * Stored as a bare int. Matching it to a name happens outside this class.
     */
    private int package_type;
    private int package_material;
    /**
     * If it holds ids joined by commas, a value of "1,3" has to be split on the comma to get ids 1
     * and 3 before each can be matched to a GoodsProtections.goods_id.
     */
    private String protection;
    private String batch;
    private String manufacturer;
    private String manufacturer_address;
    private String memo;

    public int getPackage_type() {
        return package_type;
    }

    public void setPackage_type(int package_type) {
        this.package_type = package_type;
    }

    public int getPackage_material() {
        return package_material;
    }

    public void setPackage_material(int package_material) {
        this.package_material = package_material;
    }

    public String getProtection() {
        return protection;
    }

    public void setProtection(String protection) {
        this.protection = protection;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getManufacturer_address() {
        return manufacturer_address;
    }

    public void setManufacturer_address(String manufacturer_address) {
        this.manufacturer_address = manufacturer_address;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}

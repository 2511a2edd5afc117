/*
 * Holds one goods_id and its package_materials text as a row of the package_Materials table, which
 * PackageMaterialsDao fills through the two-argument constructor.
 */
package com.ixtevel.kon.driver.model.entity;

public class PackageMaterials {

    private Integer goods_id;
    private String package_materials;

    /**
     * Leaves both fields null.
     */
    public PackageMaterials() {

    }

    public PackageMaterials(Integer goods_id, String package_materials) {
        this.goods_id = goods_id;
        this.package_materials = package_materials;
    }

    public Integer getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(Integer goods_id) {
        this.goods_id = goods_id;
    }

    public String getPackage_materials() {
        return package_materials;
    }

    public void setPackage_materials(String package_materials) {
        this.package_materials = package_materials;
    }
}

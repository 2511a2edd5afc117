/*
 * Pairs a nullable Integer id with a name and has no logic of its own; GoodsProtectionsDao reads
 * and writes rows of this type. The name must be non-null before insert, because the DAO binds it
 * with bindString and the column is NOT NULL.
 */
package com.ixtevel.kon.driver.model.entity;

/**
 * 货物保护方式: id and name.
 */
public class GoodsProtections {

    private Integer goods_id;
    private String goods_protections;

    public GoodsProtections() {
    }

    /**
     * Argument order is the column order GoodsProtectionsDao.readEntity passes.
     */
    public GoodsProtections(Integer goods_id, String goods_protections) {
        this.goods_id = goods_id;
        this.goods_protections = goods_protections;
    }

    public Integer getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(Integer goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_protections() {
        return goods_protections;
    }

    public void setGoods_protections(String goods_protections) {
        this.goods_protections = goods_protections;
    }
}

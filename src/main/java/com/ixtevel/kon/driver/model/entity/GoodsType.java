/*
 * Pairs a nullable Integer id with a name and has no logic; GoodsTypeDao reads and writes rows of
 * this type. The name must be non-null before insert, because its column is NOT NULL and the DAO
 * binds it with bindString.
 */
package com.ixtevel.kon.driver.model.entity;

/**
 * 货物类型: id and name.
 */
public class GoodsType {

    private Integer goods_id;
    private String goods_type;

    public GoodsType() {
    }

    /**
     * Argument order is the column order GoodsTypeDao.readEntity passes.
     */
    public GoodsType(Integer goods_id, String goods_type) {
        this.goods_id = goods_id;
        this.goods_type = goods_type;
    }

    public Integer getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(Integer goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }
}

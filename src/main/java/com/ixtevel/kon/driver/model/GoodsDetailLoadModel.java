package com.ixtevel.kon.driver.model;

import com.smile.lifeful.OnLoadLifefulListener;
import com.ixtevel.kon.driver.model.entity.GoodsDetail;

public interface GoodsDetailLoadModel {
    /**
     * The goods detail is fetched by a long goodsId.
     */
    void load(OnLoadLifefulListener<GoodsDetail> listener, long goodsId);
}

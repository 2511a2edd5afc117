/*
 * Declares a goods lookup by id, whose success callback receives one GoodsDetail.
 */
package com.ixtevel.kon.driver.contract;

import com.smile.lifeful.Lifeful;
import com.ixtevel.kon.driver.base.BasePresenter;
import com.ixtevel.kon.driver.base.BaseView;
import com.ixtevel.kon.driver.model.entity.GoodsDetail;

public interface GoodsDetailContract {
    interface View extends BaseView {
        void loadingGoodsDetail();

        void errorGoodsDetail(String msg);

        void networkErrorGoodsDetail();

        void showGoodsDetail(GoodsDetail goodsDetail);
    }

    interface Presenter extends BasePresenter {
        /**
         * A single long goodsId is the only query input.
         */
        void goodsDetail(Lifeful lifeful, long goodsId);
    }
}

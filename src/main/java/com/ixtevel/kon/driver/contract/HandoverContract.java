/*
 * Declares a single handover for one order and waybill, reporting pickup and delivery success
 * through separate callbacks.
 */
package com.ixtevel.kon.driver.contract;

import com.smile.lifeful.Lifeful;
import com.ixtevel.kon.driver.base.BasePresenter;
import com.ixtevel.kon.driver.base.BaseView;

public interface HandoverContract {
    interface View extends BaseView {

        void loadingHandover();
        void errorHandover(String msg);
        void showPickupHandover();
        void showDeliveryHandover();
        void networkErrorHandover();
    }

    interface Presenter extends BasePresenter {
        /**
         * The btnId and remark travel with the two ids, and success carries no data back.
         */
        void handover(Lifeful lifeful, long orderId, long waybillId, int btnId, String remark);
    }
}

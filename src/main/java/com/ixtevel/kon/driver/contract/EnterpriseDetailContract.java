/*
 * Declares a lookup that fetches one Enterprise by a serviceId.
 */
package com.ixtevel.kon.driver.contract;

import com.smile.lifeful.Lifeful;
import com.ixtevel.kon.driver.base.BasePresenter;
import com.ixtevel.kon.driver.base.BaseView;
import com.ixtevel.kon.driver.model.entity.Enterprise;

public interface EnterpriseDetailContract {
    interface View extends BaseView{
        void loadingEnterpriseDetail();
        /**
         * Error callback naming here uses a loadError prefix, unlike the error prefix of most
         * sibling Views, so implementers must match it exactly.
         */
        void loadErrorEnterpriseDetail(String msg);
        void networkErrorEnterpriseDetail();
        void showEnterpriseDetail(Enterprise enterprise);
    }
    interface Presenter extends BasePresenter{
        void getEnterpriseDetail(Lifeful lifeful, long serviceId);
    }
}

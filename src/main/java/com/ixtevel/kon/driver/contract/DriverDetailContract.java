/*
 * Declares a driver lookup by id, whose success callback receives one DriverDetail.
 */
package com.ixtevel.kon.driver.contract;

import com.smile.lifeful.Lifeful;
import com.ixtevel.kon.driver.base.BasePresenter;
import com.ixtevel.kon.driver.base.BaseView;
import com.ixtevel.kon.driver.model.entity.DriverDetail;

public interface DriverDetailContract {
    interface View extends BaseView {
        void loadingDriverDetail();
        void errorDriverDetail(String msg);
        void networkErrorDriverDetail();
        void showDriverDetail(DriverDetail driverDetail);
    }

    interface Presenter extends BasePresenter {
        /**
         * The only input is the driverId, and every outcome, whether loading, error, network error
         * or success, goes to the View.
         */
        void driverDetail(Lifeful lifeful, long driverId);
    }
}

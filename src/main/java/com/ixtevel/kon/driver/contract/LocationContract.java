/*
 * Declares a location request whose View can receive a raw BDLocation, a resolved address with its
 * city, or GPS coordinates alone.
 */
package com.ixtevel.kon.driver.contract;

import com.baidu.location.BDLocation;
import com.smile.lifeful.Lifeful;
import com.ixtevel.kon.driver.base.BasePresenter;
import com.ixtevel.kon.driver.base.BaseView;

public interface LocationContract {
    interface View extends BaseView {
        void loadingLocation();

        void errorLocation();

        void showLatLng(BDLocation bdLocation);

        /**
         * The address and city arrive together with the coordinates they were resolved from.
         */
        void showAddress(double latitude, double longitude, String address, String city);

        void showGpsLatLng(double latitude, double longitude);
    }

    interface Presenter extends BasePresenter {
        /**
         * The boolean c2b is the only option on the request.
         */
        void location(Lifeful lifeful, boolean c2b);
    }
}

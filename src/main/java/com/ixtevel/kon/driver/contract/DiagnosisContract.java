/*
 * Declares only a Presenter that takes a Baidu SDK BDLocation, with no View.
 */
package com.ixtevel.kon.driver.contract;

import com.baidu.location.BDLocation;
import com.ixtevel.kon.driver.base.BasePresenter;

public interface DiagnosisContract {

    interface Presenter extends BasePresenter{
        void diagnosis(BDLocation location);
    }

}

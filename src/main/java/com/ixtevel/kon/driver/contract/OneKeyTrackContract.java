/*
 * Declares the View and Presenter for fetching LocationTrack records between a start time and an
 * end time, both given as longs. The View covers loading, network failure, an error message and
 * the returned records.
 */
package com.ixtevel.kon.driver.contract;

import com.smile.lifeful.Lifeful;
import com.ixtevel.kon.driver.base.BasePresenter;
import com.ixtevel.kon.driver.base.BaseView;
import com.ixtevel.kon.driver.model.entity.LocationTrack;

import java.util.List;

/**
 * 一键行驶轨迹
 */
public interface OneKeyTrackContract {
    interface View extends BaseView {
        void loadingOneKeyTrack();
        void networkErrorOneKeyTrack();
        void errorOneKeyTrack(String msg);
        void showOneKeyTrack(List<LocationTrack> records);
    }
    interface Presenter extends BasePresenter {
        void track(Lifeful lifeful, long startTime, long endTime);
    }
}

/*
 * Declares a monthly calendar query whose success callback gets a list of CalendarBean entries.
 */
package com.ixtevel.kon.driver.contract;

import com.smile.lifeful.Lifeful;
import com.ixtevel.kon.driver.base.BasePresenter;
import com.ixtevel.kon.driver.base.BaseView;
import com.ixtevel.kon.driver.model.entity.CalendarBean;

import java.util.List;

public interface CalendarContract {
    interface View extends BaseView {
        void loadingCalendar();
        void errorCalendar(String msg);
        void networkErrorCalendar();
        void showCalendar(List<CalendarBean> calendarBeans);
    }

    interface Presenter extends BasePresenter {
        /**
         * The month is a String, so the interface leaves its format to the implementing presenter;
         * an empty result can only be reported as an empty list.
         */
        void calendar(Lifeful lifeful, String month);
    }
}

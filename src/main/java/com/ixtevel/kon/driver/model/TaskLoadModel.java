/*
 * Five task queries, told apart by parameter list and result type, so the overload that is called
 * decides what the listener receives.
 */
package com.ixtevel.kon.driver.model;

import com.smile.lifeful.OnLoadLifefulListener;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.model.entity.CalendarTask;
import com.ixtevel.kon.driver.model.entity.TaskBase;
import com.ixtevel.kon.driver.model.entity.TaskBean;

import java.util.List;

public interface TaskLoadModel {
    void load(OnLoadLifefulListener<TaskBean> listener, int pageNo, int pageSize);

    /**
     * This is the only overload that takes a plain OnLoadListener, and it has driverMode in place
     * of pageNo.
     */
    void load(OnLoadListener<TaskBean> listener, int pageSize, int driverMode);

    /**
     * The parameter order is pageNo, departureDate, pageSize, arrivalDate, trackNo, so argument
     * positions differ from the first overload.
     */
    void load(OnLoadLifefulListener<TaskBean> listener, int pageNo, String departureDate, int pageSize, String arrivalDate, String trackNo);

    /**
     * Both String-keyed overloads return lists: CalendarTask for a date here, and TaskBase for
     * depatureDate plus keyword below.
     */
    void load(OnLoadLifefulListener<List<CalendarTask>> listener, String date);

    void load(OnLoadLifefulListener<List<TaskBase>> listener, String depatureDate, String keyword);
}

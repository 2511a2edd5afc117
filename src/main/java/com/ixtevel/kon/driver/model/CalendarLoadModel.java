/*
 * Loads a list of CalendarBean entries for one date string and delivers the whole list to the
 * listener.
 */
package com.ixtevel.kon.driver.model;

import com.smile.lifeful.OnLoadLifefulListener;
import com.ixtevel.kon.driver.model.entity.CalendarBean;

import java.util.List;

public interface CalendarLoadModel {
    void load(OnLoadLifefulListener<List<CalendarBean>> listener, String date);
}

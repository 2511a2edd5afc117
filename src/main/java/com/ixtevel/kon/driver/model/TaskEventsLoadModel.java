/*
 * Pages TaskBean results by pageNo and pageSize, filtered by departureDate and arrivalDate
 * strings.
 */
package com.ixtevel.kon.driver.model;

import com.smile.lifeful.OnLoadLifefulListener;
import com.ixtevel.kon.driver.model.entity.TaskBean;

public interface TaskEventsLoadModel {
    void load(OnLoadLifefulListener<TaskBean> listener, int pageNo, int pageSize, String departureDate, String arrivalDate);
}

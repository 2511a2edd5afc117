/*
 * Loads a RealHandoverTask from taskId, actualNo, handoverId and an int type.
 */
package com.ixtevel.kon.driver.model;

import com.smile.lifeful.OnLoadLifefulListener;
import com.ixtevel.kon.driver.model.entity.RealHandoverTask;

public interface TaskRealHandoverLoadModel {
    void load(OnLoadLifefulListener<RealHandoverTask> listener, long taskId, String actualNo, long handoverId, int type);
}

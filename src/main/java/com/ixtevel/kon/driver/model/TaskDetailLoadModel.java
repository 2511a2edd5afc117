/*
 * Loads the TaskDetail for a taskId, with an int type passed alongside.
 */
package com.ixtevel.kon.driver.model;

import com.smile.lifeful.OnLoadLifefulListener;
import com.ixtevel.kon.driver.model.entity.TaskDetail;

public interface TaskDetailLoadModel {
    void load(OnLoadLifefulListener<TaskDetail> listener, long taskId, int type);
}

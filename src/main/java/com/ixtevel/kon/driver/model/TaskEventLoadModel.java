/*
 * Loads TaskEvents for a taskId, and the sync flag is passed through to the implementation.
 */
package com.ixtevel.kon.driver.model;

import com.smile.lifeful.OnLoadLifefulListener;
import com.ixtevel.kon.driver.model.entity.TaskEvents;

public interface TaskEventLoadModel {
    void load(OnLoadLifefulListener<TaskEvents> listener, long taskId, boolean sync);
}

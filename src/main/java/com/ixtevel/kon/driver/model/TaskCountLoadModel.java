/*
 * Loads a TaskCount with no parameters through a plain OnLoadListener.
 */
package com.ixtevel.kon.driver.model;

import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.model.entity.TaskCount;

public interface TaskCountLoadModel {
    void load(OnLoadListener<TaskCount> listener);
}

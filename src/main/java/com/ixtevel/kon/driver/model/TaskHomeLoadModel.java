/*
 * Loads a TaskHome with no parameters and delivers it to the listener.
 */
package com.ixtevel.kon.driver.model;

import com.smile.lifeful.OnLoadLifefulListener;
import com.ixtevel.kon.driver.model.entity.TaskHome;

public interface TaskHomeLoadModel {
    void load(OnLoadLifefulListener<TaskHome> listener);
}

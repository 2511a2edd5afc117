/*
 * Loads one MyTask page by pageNo; page size is not a parameter here.
 */
package com.ixtevel.kon.driver.model;

import com.smile.lifeful.OnLoadLifefulListener;
import com.ixtevel.kon.driver.model.entity.MyTask;

public interface TaskHistoryLoadModel {
    void load(OnLoadLifefulListener<MyTask> listener, int pageNo);
}

/*
 * Declares a load by id whose Integer result goes to the listener.
 */
package com.ixtevel.kon.driver.model;

import com.smile.lifeful.OnLoadLifefulListener;

public interface TaskStatusLoadModel {

    void load(OnLoadLifefulListener<Integer> listener, long id);
}

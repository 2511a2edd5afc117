/*
 * Refuses task taskId and reports a String result.
 */
package com.ixtevel.kon.driver.model;

import com.smile.lifeful.OnLoadLifefulListener;

public interface TaskRefuseLoadModel {

    void load(OnLoadLifefulListener<String> listener, long taskId);
}

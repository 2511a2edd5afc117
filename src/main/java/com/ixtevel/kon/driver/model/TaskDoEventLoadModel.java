/*
 * Submits an action for taskId with status, actionType, nodeNo, actionName and coordinates, and
 * reports a String.
 */
package com.ixtevel.kon.driver.model;

import com.smile.lifeful.OnLoadLifefulListener;

public interface TaskDoEventLoadModel {
    void load(OnLoadLifefulListener<String> listener, long taskId, long status, int actionType, int nodeNo, String actionName, double latitude, double longitude);
}

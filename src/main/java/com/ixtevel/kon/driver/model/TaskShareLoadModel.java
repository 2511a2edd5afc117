/*
 * Shares several taskIds with contacts, given as String ids, and with groups, given as Long ids.
 */
package com.ixtevel.kon.driver.model;

import com.smile.lifeful.OnLoadLifefulListener;

import java.util.List;

public interface TaskShareLoadModel {
    void load(OnLoadLifefulListener<String> listener, List<Long> taskIds, List<String> contactIds, List<Long> groupIds);
}

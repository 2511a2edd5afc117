/*
 * Loads a List of Group and takes no paging or filter parameters.
 */
package com.ixtevel.kon.driver.model;

import com.smile.lifeful.OnLoadLifefulListener;
import com.ixtevel.kon.driver.model.entity.Group;

import java.util.List;

public interface GroupLoadModel {
    void load(OnLoadLifefulListener<List<Group>> listener);
}

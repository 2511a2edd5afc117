/*
 * Operations on the members of a shared task.
 */
package com.ixtevel.kon.driver.model;

import com.smile.lifeful.OnLoadLifefulListener;
import com.ixtevel.kon.driver.model.entity.TaskShareInfo;

import java.util.List;

public interface TaskSharedMemberLoadModel {
    /**
     * Lists the TaskShareInfo.Member entries for taskId.
     */
    void load(OnLoadLifefulListener<List<TaskShareInfo.Member>> listener, long taskId);

    /**
     * Acts on one shareId within taskId and reports a String.
     */
    void load(OnLoadLifefulListener<String> listener, long taskId, long shareId);
}

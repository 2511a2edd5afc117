/*
 * Two shared-task operations whose result types differ by overload.
 */
package com.ixtevel.kon.driver.model;

import com.smile.lifeful.OnLoadLifefulListener;
import com.ixtevel.kon.driver.model.entity.TaskShare;

public interface TaskSharedLoadModel {
    /**
     * Takes only a taskId and reports a String.
     */
    void load(OnLoadLifefulListener<String> listener, long taskId);

    /**
     * Returns a paged TaskShare filtered by time range, keyword, remark, shareUser and status.
     */
    void load(OnLoadLifefulListener<TaskShare> listener, int pageNo, int pageSize, String startTime, String endTime, String keyword, String remark, long shareUser, long status);
}

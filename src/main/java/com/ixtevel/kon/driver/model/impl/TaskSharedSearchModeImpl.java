/*
 * Serves the shared-task search by delegating both requests to a private TaskSharedModelImpl. The
 * query building, filters and parsing therefore stay in one place, and only the page size comes
 * from the caller.
 */
package com.ixtevel.kon.driver.model.impl;

import android.content.Context;

import com.ixtevel.kon.driver.model.TaskSharedSearchLoadModel;
import com.ixtevel.kon.driver.model.entity.TaskShare;
import com.smile.lifeful.OnLoadLifefulListener;

/**
 * 分享任务搜索: 与我分享的任务同样的分页列表(每页条数由调用方定)和撤销分享
 */
public class TaskSharedSearchModeImpl implements TaskSharedSearchLoadModel {

    /**
     * Created once in the constructor with the same context; it holds no state besides that
     * context.
     */
    private final TaskSharedModelImpl shared;

    public TaskSharedSearchModeImpl(Context context) {
        this.shared = new TaskSharedModelImpl(context);
    }

    @Override
    public void load(OnLoadLifefulListener<TaskShare> listener, int page, int pageSize, int status, String sortBy, String sortDesc, String realName, String driverMobile, long timeStart, long timeEnd) {
        shared.load(listener, page, pageSize, status, sortBy, sortDesc, realName, driverMobile, timeStart, timeEnd);
    }

    @Override
    public void load(OnLoadLifefulListener<String> listener, long taskId) {
        shared.load(listener, taskId);
    }
}

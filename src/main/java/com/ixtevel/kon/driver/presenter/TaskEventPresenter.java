/*
 * Loads the event list for a task and prepares it for display. It copies picture data onto each
 * event, counts the events whose status is not 10, and finds the first one whose status is 10. The
 * view receives the group name and strict flag, then the list, then those two order values, or
 * emptyTaskEvent when the list is empty.
 */
package com.ixtevel.kon.driver.presenter;

import android.content.Context;

import com.smile.lifeful.Lifeful;
import com.smile.lifeful.OnLoadLifefulListener;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.contract.TaskEventContract;
import com.ixtevel.kon.driver.model.TaskEventLoadModel;
import com.ixtevel.kon.driver.model.entity.TaskEvents;
import com.ixtevel.kon.driver.model.impl.TaskEventModelImpl;
import com.ixtevel.kon.driver.utils.NetWorkUtil;

import java.util.ArrayList;
import java.util.List;

public class TaskEventPresenter implements TaskEventContract.Presenter {
    private Context context;
    private TaskEventLoadModel loadModel;
    private TaskEventContract.View view;

    public void init(Context context, TaskEventContract.View view) {
        this.context = context;
        loadModel = new TaskEventModelImpl(context);
        this.view = view;
    }

    public void initView(Context context, TaskEventContract.View view) {
        this.context = context;
        loadModel = new TaskEventModelImpl(context);
        this.view = view;
        this.view.initView();
    }

    @Override
    public void taskEvent(final Lifeful lifeful, long id, boolean needSystem) {
        if (!NetWorkUtil.isNetworkAvailable(context)) view.networkErrorTaskEvent();
        else {
            view.loadingTaskEvent();
            loadModel.load(new OnLoadLifefulListener<>(new OnLoadListener<TaskEvents>() {
                @Override
                public void onSuccess(TaskEvents data) {
                    // The group name and strict flag are shown before the emptiness check, so they
                    // reach the view even when the event list is empty.
                    view.showEventName(data.getCustom_event_group_name(), data.getStrict());
                    if (data.getEvents().size() != 0) {
                        int count = 0;
                        // The new list holds the same event objects as data, so the setThumb and
                        // setPicCount calls below also change the beans inside data.
                        List<TaskEvents.Events> list = new ArrayList<>();
                        list.addAll(data.getEvents());
                        for (TaskEvents.Events bean : list) {
                            // Events without a picture keep their existing thumb and picture count
                            // untouched.
                            if (bean.getPicture() != null) {
                                bean.setThumb(bean.getPicture().getThumb());
                                bean.setPicCount(bean.getPicture().getCount());
                            }
                            // For statuses [20, 20, 10, 10] count ends at 2, because only the last
                            // two have status 10.
                            if (bean.getStatus() != 10) count++;
                        }
                        // position of the first event with status 10
                        int item = 0;
                        // With statuses [20, 20, 10, 10] item becomes 2; if no event has status
                        // 10, item stays 0, the same value as a match at the first position.
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getStatus() == 10) {
                                item = i;
                                break;
                            }
                        }
                        // The list goes to the view before the order values, so showEventOrder can
                        // refer to rows already shown.
                        view.showTaskEvent(list);
                        view.showEventOrder(count, item);
                    } else view.emptyTaskEvent();
                }

                @Override
                public void onError(String error) {
                    view.errorTaskEvent(error);
                }
            }, lifeful), id, needSystem);
        }
    }
}

/*
 * Loads task events a page at a time, using the page counter kept by BasePagingPresenter. A first
 * load or a wipe restarts at page 1, and any other call asks for the next page. When a load-more
 * fails, the counter goes back so the same page is asked for again. First-load and wipe failures
 * go to full-screen error callbacks, while load-more failures go to footer callbacks.
 */
package com.ixtevel.kon.driver.presenter;

import android.content.Context;

import com.smile.lifeful.Lifeful;
import com.smile.lifeful.OnLoadLifefulListener;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.base.BasePagingPresenter;
import com.ixtevel.kon.driver.contract.TaskEventsContract;
import com.ixtevel.kon.driver.model.TaskEventsLoadModel;
import com.ixtevel.kon.driver.model.entity.TaskBean;
import com.ixtevel.kon.driver.model.impl.TaskEventsModelImpl;
import com.ixtevel.kon.driver.utils.NetWorkUtil;

public class TaskEventsPresenter extends BasePagingPresenter implements TaskEventsContract.Presenter {
    private Context context;
    private TaskEventsLoadModel loadModel;
    private TaskEventsContract.View view;

    public void init(Context context, TaskEventsContract.View view) {
        this.context = context;
        loadModel = new TaskEventsModelImpl(context);
        this.view = view;
    }

    public void initView(Context context, TaskEventsContract.View view) {
        this.context = context;
        loadModel = new TaskEventsModelImpl(context);
        this.view = view;
        this.view.initView();
    }

    @Override
    public void taskEvents(final Lifeful lifeful, boolean isFirst, final boolean isWipe, int taskId, String type, String grant) {
        // The page changes before the network check, so the request below uses the updated value:
        // loading more from page 3 asks for page 4.
        if (isFirst || isWipe) setPage(1);
        else setPage(getPage() + 1);
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            if (isFirst || isWipe) view.errorNetworkTaskEvents();
            else {
                // The failed load-more is undone, so from page 3 the counter goes 4 then back to
                // 3, and the next scroll asks for page 4 again.
                setPage(getPage() - 1);
                view.errorNetworkTaskEventsFooter();
            }
        } else {
            // Both flags go to the view so it can choose between a full-screen loading state and a
            // refresh indicator.
            view.loadingTaskEvents(isFirst, isWipe);
            loadModel.load(new OnLoadLifefulListener<>(new OnLoadListener<TaskBean>() {
                @Override
                public void onSuccess(TaskBean taskBean) {
                    // A total of 0 always leads to emptyTaskEvents, even on a load-more. The final
                    // boolean given to showTaskEvents is true only when rows should be appended,
                    // not replace the list.
                    if (taskBean.getTotal() == 0) view.emptyTaskEvents();
                    else
                        view.showTaskEvents(taskBean.getCurrent_page(), taskBean.getLast_page(), taskBean.getTotal(), taskBean.getData(), !(isFirst || isWipe));
                }

                @Override
                public void onError(String error) {
                    if (isFirst || isWipe) view.errorTaskEvents(error);
                    else {
                        // This rollback runs in the callback, after getPage() was passed to the
                        // model, so the request used the advanced page.
                        setPage(getPage() - 1);
                        view.errorTaskEventsFooter();
                    }
                }
            }, lifeful), getPage(), taskId, type, grant);
        }
    }
}

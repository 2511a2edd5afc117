/*
 * Loads the driver's task history a page at a time, using the page counter kept by
 * BasePagingPresenter. A first load or a wipe restarts at page 1, while other calls advance one
 * page. That advance is undone on a network or request failure during load-more, so the next
 * attempt repeats the same page. Empty results, full-screen errors and footer errors each go to
 * their own view callback.
 */
package com.ixtevel.kon.driver.presenter;

import android.content.Context;

import com.smile.lifeful.Lifeful;
import com.smile.lifeful.OnLoadLifefulListener;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.base.BasePagingPresenter;
import com.ixtevel.kon.driver.contract.TaskHistoryContract;
import com.ixtevel.kon.driver.model.TaskHistoryLoadModel;
import com.ixtevel.kon.driver.model.entity.MyTask;
import com.ixtevel.kon.driver.model.impl.TaskHistoryModelImpl;
import com.ixtevel.kon.driver.utils.NetWorkUtil;

public class TaskHistoryPresenter extends BasePagingPresenter implements TaskHistoryContract.Presenter {
    private Context context;
    private TaskHistoryLoadModel loadModel;
    private TaskHistoryContract.View view;

    public void init(Context context, TaskHistoryContract.View view) {
        this.context = context;
        loadModel = new TaskHistoryModelImpl(context);
        this.view = view;
    }

    public void initView(Context context, TaskHistoryContract.View view) {
        this.context = context;
        loadModel = new TaskHistoryModelImpl(context);
        this.view = view;
        this.view.initView();
    }

    @Override
    public void history(final Lifeful lifeful, boolean isFirst, final boolean isWipe) {
        // Either isFirst or isWipe resets to page 1; otherwise page 2 becomes 3 before the request
        // is sent.
        if (isFirst || isWipe) setPage(1);
        else setPage(getPage() + 1);
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            if (isFirst || isWipe) view.errorNetworkTaskHistory();
            else {
                // The counter steps back to the last page that loaded, so the next load-more asks
                // for the same page again.
                setPage(getPage() - 1);
                view.errorNetworkTaskHistoryFooter();
            }
        } else {
            // Only isFirst is passed, so a wipe where isFirst is false is reported to the view as
            // not a first load.
            view.loadingTaskHistory(isFirst);
            loadModel.load(new OnLoadLifefulListener<>(new OnLoadListener<MyTask>() {
                @Override
                public void onSuccess(MyTask myTask) {
                    // An empty history ends in emptyTaskHistory; otherwise the last argument tells
                    // the view to append, which is true only for load-more.
                    if (myTask.getTotal() == 0) view.emptyTaskHistory();
                    else
                        view.showTaskHistory(myTask.getCurrent_page(), myTask.getLast_page(), myTask.getTotal(), myTask.getData(), !(isFirst || isWipe));
                }

                @Override
                public void onError(String error) {
                    if (isFirst || isWipe) view.errorTaskHistory(error);
                    else {
                        // Going back a page keeps the counter on the last page that actually
                        // arrived after a failed load-more.
                        setPage(getPage() - 1);
                        view.errorTaskHistoryFooter();
                    }
                }
            }, lifeful), getPage());
        }
    }
}

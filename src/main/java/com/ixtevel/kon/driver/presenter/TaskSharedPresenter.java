package com.ixtevel.kon.driver.presenter;

import android.content.Context;

import com.smile.lifeful.Lifeful;
import com.smile.lifeful.OnLoadLifefulListener;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.base.BasePagingPresenter;
import com.ixtevel.kon.driver.contract.TaskSharedContract;
import com.ixtevel.kon.driver.model.TaskSharedLoadModel;
import com.ixtevel.kon.driver.model.entity.TaskShare;
import com.ixtevel.kon.driver.model.impl.TaskSharedModelImpl;
import com.ixtevel.kon.driver.utils.NetWorkUtil;

/**
 * Paged list of shared tasks. The page counter lives in BasePagingPresenter and is moved before
 * each request is built.
 */
public class TaskSharedPresenter extends BasePagingPresenter implements TaskSharedContract.Presenter {

    private Context context;
    private TaskSharedLoadModel loadModel;
    private TaskSharedContract.View view;

    public void init(Context context, TaskSharedContract.View view) {
        this.context = context;
        loadModel = new TaskSharedModelImpl(context);
        this.view = view;
    }

    /**
     * Same as init, then also calls view.initView().
     */
    public void initView(Context context, TaskSharedContract.View view) {
        this.context = context;
        loadModel = new TaskSharedModelImpl(context);
        this.view = view;
        this.view.initView();
    }

    @Override
    public void taskShared(Lifeful lifeful, final boolean isFirstOrReload, final boolean isRefresh, int status,
                           String sortBy, String sortDesc, String realName, String driverMobile, long searchStartTime, long searchEndTime) {
        // A first load or a refresh restarts at page 1. Anything else is a load-more and asks for
        // the next page, e.g. 3 becomes 4.
        if (isFirstOrReload || isRefresh) {
            setPage(1);
        } else {
            setPage(getPage() + 1);
        }

        // Offline or on error, a load-more undoes its increment (4 back to 3), so the next attempt
        // asks for the same page again. Full loads stay at 1 and report to the main error view
        // instead of the footer.
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            if (isFirstOrReload || isRefresh) {
                view.errorNetworkTaskShared();
            } else {
                setPage(getPage() - 1);
                view.errorNetworkTaskSharedFooter();
            }
        } else {
            view.loadingTaskShared(isFirstOrReload, isRefresh);
            loadModel.load(new OnLoadLifefulListener<TaskShare>(new OnLoadListener<TaskShare>() {
                @Override
                public void onSuccess(TaskShare data) {

                    // A total of 0 shows the empty state, even on a load-more.
                    if (data.getTotal() == 0) {
                        view.emptyTaskShared();
                    } else {
                        // The last argument is true only for a load-more, so the view can tell an
                        // appended page from a fresh list.
                        view.showTaskShared(data.getCurrent_page(), data.getLast_page(), data.getTotal(),
                                data.getData(), !(isFirstOrReload || isRefresh));
                    }

                }

                @Override
                public void onError(String error) {
                    if (isFirstOrReload || isRefresh) {
                        view.errorTaskShared(error);
                    } else {
                        setPage(getPage() - 1);
                        view.errorTaskSharedFooter();
                    }
                }
            }, lifeful), getPage(), status, sortBy, sortDesc, realName, driverMobile, searchStartTime, searchEndTime);
        }

    }

    /**
     * revoke leaves the page counter alone. position comes back to the view only on success.
     */
    @Override
    public void revoke(Lifeful lifeful, long task, final int position) {
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            view.networkErrorRevokeShared();
        } else {
            view.loadingRevokeShared();
            loadModel.load(new OnLoadLifefulListener<String>(new OnLoadListener<String>() {
                @Override
                public void onSuccess(String re) {
                    view.showRevokeShared(position);
                }

                @Override
                public void onError(String error) {
                    view.errorRevokeShared(error);
                }
            }, lifeful), task);
        }
    }
}

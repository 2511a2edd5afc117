/*
 * Fetches the driver's statistics for a period and turns the response into the numbers the view
 * shows. phase goes to the model to pick the period and is then used again to choose the view
 * callback. Before stats runs, init or initView must set the context, the model and the view.
 */
package com.ixtevel.kon.driver.presenter;

import android.content.Context;

import com.smile.lifeful.Lifeful;
import com.smile.lifeful.OnLoadLifefulListener;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.contract.StatsContract;
import com.ixtevel.kon.driver.model.StatsLoadModel;
import com.ixtevel.kon.driver.model.entity.UserStats;
import com.ixtevel.kon.driver.model.impl.StatsModelImpl;
import com.ixtevel.kon.driver.utils.NetWorkUtil;

public class StatsPresenter implements StatsContract.Presenter {
    private Context context;
    private StatsLoadModel loadModel;
    private StatsContract.View view;

    public void init(Context context, StatsContract.View view) {
        this.context = context;
        loadModel = new StatsModelImpl(context);
        this.view = view;
    }

    /**
     * Same as init, but also calls view.initView() so the view builds its widgets.
     */
    public void initView(Context context, StatsContract.View view) {
        this.context = context;
        loadModel = new StatsModelImpl(context);
        this.view = view;
        this.view.initView();
    }

    @Override
    public void stats(final Lifeful lifeful, final int phase) {
        if (!NetWorkUtil.isNetworkAvailable(context)) view.networkError();
        else {
            view.loading();
            // phase is forwarded to the model as the only request parameter, and is also captured
            // by the listener to choose the callback below.
            loadModel.load(new OnLoadLifefulListener<>(new OnLoadListener<UserStats>() {
                @Override
                public void onSuccess(UserStats data) {
                    // The view reads these by position: index 0 is the task sum, 1 the kilo sum
                    // and 2 the minute sum.
                    long[] rate = new long[]{data.getCarried_tasks().getSum(), data.getCarried_kiloes().getSum(), data.getCarried_minutes().getSum()};
                    // level is taken from the kilo figure only; the task and minute levels are not
                    // read.
                    float level = data.getCarried_kiloes().getLevel();
                    // phase 0 is today, anything else is yesterday
                    if (phase == 0) view.showStats(rate, level);
                    else view.showYesterdayStats(rate, level);
                }

                @Override
                public void onError(String error) {
                    view.errorStats(error);
                }
            }, lifeful), phase);
        }
    }
}

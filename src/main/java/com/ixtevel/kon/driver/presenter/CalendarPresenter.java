/*
 * Loads schedule entries for a period as a list of CalendarBean through a CalendarModelImpl and
 * shows them in the view after a network check. init or initView sets the context, model and view
 * shared with calendar and must be called first. initView also calls the view's initView.
 */
package com.ixtevel.kon.driver.presenter;

import android.content.Context;

import com.smile.lifeful.Lifeful;
import com.smile.lifeful.OnLoadLifefulListener;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.contract.CalendarContract;
import com.ixtevel.kon.driver.model.CalendarLoadModel;
import com.ixtevel.kon.driver.model.entity.CalendarBean;
import com.ixtevel.kon.driver.model.impl.CalendarModelImpl;
import com.ixtevel.kon.driver.utils.NetWorkUtil;

import java.util.List;

/**
 * 日程
 */
public class CalendarPresenter implements CalendarContract.Presenter {
    // Context
    private Context context;
    // Model
    private CalendarLoadModel loadModel;
    // View
    private CalendarContract.View view;

    /**
     * 初始化
     */
    public void init(Context context, CalendarContract.View view) {
        this.context = context;
        this.loadModel = new CalendarModelImpl(context);
        this.view = view;
    }

    /**
     * 初始化视图
     */
    public void initView(Context context, CalendarContract.View view) {
        this.context = context;
        this.loadModel = new CalendarModelImpl(context);
        this.view = view;
        this.view.initView();
    }

    @Override
    public void calendar(Lifeful lifeful, String period) {
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            // Network failure, loading, success and error each use calendar-specific view methods.
            view.networkErrorCalendar();
        } else {
            view.loadingCalendar();
            // The period string is passed to the model unchanged, with no check for null or empty.
            // The list handed to showCalendar is exactly what the model delivers.
            loadModel.load(new OnLoadLifefulListener<List<CalendarBean>>(new OnLoadListener<List<CalendarBean>>() {
                @Override
                public void onSuccess(List<CalendarBean> success) {
                    view.showCalendar(success);
                }

                @Override
                public void onError(String error) {
                    view.errorCalendar(error);
                }
            }, lifeful), period);
        }
    }
}

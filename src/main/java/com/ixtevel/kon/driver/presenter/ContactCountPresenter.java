/*
 * Requests contact counts as an int array from a ContactCountModelImpl and hands the array to the
 * view after a network check. The fields set by init or initView are read by start, so one of them
 * must be called first. initView also runs the view's setup.
 */
package com.ixtevel.kon.driver.presenter;

import android.content.Context;

import com.smile.lifeful.Lifeful;
import com.smile.lifeful.OnLoadLifefulListener;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.contract.ContactCountContract;
import com.ixtevel.kon.driver.model.ContactCountLoadModel;
import com.ixtevel.kon.driver.model.impl.ContactCountModelImpl;
import com.ixtevel.kon.driver.utils.NetWorkUtil;

/**
 * 人员统计
 */
public class ContactCountPresenter implements ContactCountContract.Presenter {
    // Context
    private Context context;
    //Model
    private ContactCountLoadModel loadModel;
    //View
    private ContactCountContract.View view;

    /**
     * 初始化
     */
    public void init(Context context, ContactCountContract.View view) {
        this.context = context;
        this.loadModel = new ContactCountModelImpl(context);
        this.view = view;
    }

    /**
     * 初始化视图
     */
    public void initView(Context context, ContactCountContract.View view) {
        this.context = context;
        this.loadModel = new ContactCountModelImpl(context);
        this.view = view;
        this.view.initView();
    }

    @Override
    public void start(Lifeful lifeful) {
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            // When offline, only networkError is called and no load starts.
            view.networkError();
        } else {
            view.loading();
            // The int array goes to showContactCount as received, with no length check here, so
            // the view has to handle its size.
            loadModel.load(new OnLoadLifefulListener<int[]>(new OnLoadListener<int[]>() {
                @Override
                public void onSuccess(int[] success) {
                    view.showContactCount(success);
                }

                @Override
                public void onError(String error) {
                    view.errorContactCount(error);
                }
            }, lifeful));
        }
    }
}

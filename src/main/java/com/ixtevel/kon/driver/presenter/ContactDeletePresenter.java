/*
 * Deletes a contact by id through a ContactDeleteModelImpl after a network check. It turns the
 * model's answer into one of three view outcomes: shown, failed or error. init or initView must
 * run first to set the context, model and view, and initView also calls the view's initView.
 */
package com.ixtevel.kon.driver.presenter;

import android.content.Context;

import com.smile.lifeful.Lifeful;
import com.smile.lifeful.OnLoadLifefulListener;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.contract.ContactDeleteContract;
import com.ixtevel.kon.driver.model.ContactDeleteLoadModel;
import com.ixtevel.kon.driver.model.impl.ContactDeleteModelImpl;
import com.ixtevel.kon.driver.utils.NetWorkUtil;

/**
 * 删除人员
 */
public class ContactDeletePresenter implements ContactDeleteContract.Presenter {
    // Context
    private Context context;
    //Model
    private ContactDeleteLoadModel loadModel;
    //View
    private ContactDeleteContract.View view;

    /**
     * 初始化
     */
    public void init(Context context, ContactDeleteContract.View view) {
        this.context = context;
        this.loadModel = new ContactDeleteModelImpl(context);
        this.view = view;
    }

    /**
     * 初始化视图
     */
    public void initView(Context context, ContactDeleteContract.View view) {
        this.context = context;
        this.loadModel = new ContactDeleteModelImpl(context);
        this.view = view;
        this.view.initView();
    }

    @Override
    public void delete(Lifeful lifeful, long id) {
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            view.networkErrorContactDelete();
        } else {
            view.loadingContactDelete();
            // A true result leads to showContactDelete and false leads to failContactDelete.
            // onError is a separate path that carries an error message.
            loadModel.load(new OnLoadLifefulListener<Boolean>(new OnLoadListener<Boolean>() {
                @Override
                public void onSuccess(Boolean is) {
                    // Unboxing the Boolean here requires the model to deliver a non-null value.
                    if (is) {
                        view.showContactDelete();
                    } else {
                        view.failContactDelete();
                    }
                }

                @Override
                public void onError(String error) {
                    view.errorContactDelete(error);
                }
            }, lifeful), id);
        }
    }
}

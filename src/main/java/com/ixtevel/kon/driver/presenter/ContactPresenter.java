/*
 * Loads the contact list through a ContactModelImpl in four ways that differ in the argument
 * passed to the model and in what reaches the view. contact and contactIncrement report loading,
 * success and error. contactInit reports only success, and contactDirect passes a null listener
 * and reports nothing. On success the loaded list itself is never forwarded to the view, only a
 * notification. The one-argument init is enough for contactDirect, while the other methods need
 * init with a view, or initView, first.
 */
package com.ixtevel.kon.driver.presenter;

import android.content.Context;

import com.smile.lifeful.Lifeful;
import com.smile.lifeful.OnLoadLifefulListener;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.contract.ContactContract;
import com.ixtevel.kon.driver.model.ContactLoadModel;
import com.ixtevel.kon.driver.model.entity.Contact;
import com.ixtevel.kon.driver.model.impl.ContactModelImpl;
import com.ixtevel.kon.driver.utils.NetWorkUtil;

import java.util.List;

/**
 * 联系人
 */
public class ContactPresenter implements ContactContract.Presenter {
    // Context
    private Context context;
    //Model
    private ContactLoadModel loadModel;
    //View
    private ContactContract.View view;

    /**
     * 初始化
     */
    public void init(Context context) {
        this.context = context;
        this.loadModel = new ContactModelImpl(context);
    }

    /**
     * 初始化
     */
    public void init(Context context, ContactContract.View view) {
        this.context = context;
        this.loadModel = new ContactModelImpl(context);
        this.view = view;
    }

    /**
     * 初始化视图
     */
    public void initView(Context context, ContactContract.View view) {
        this.context = context;
        this.loadModel = new ContactModelImpl(context);
        this.view = view;
        this.view.initView();
    }

    @Override
    public void contactIncrement(Lifeful lifeful) {
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            view.networkErrorContact();
        } else {
            view.loadingContact();
            // Unlike contact, no boolean is passed, so the model's listener-only load is called.
            loadModel.load(new OnLoadLifefulListener<List<Contact>>(new OnLoadListener<List<Contact>>() {
                @Override
                public void onSuccess(List<Contact> success) {
                    view.showContact();
                }

                @Override
                public void onError(String error) {
                    view.errorContact(error);
                }
            }, lifeful));
        }
    }

    @Override
    public void contactInit(Lifeful lifeful) {
        // With no network this returns without any view call. Failures end in the empty onError,
        // so the view only ever sees success.
        if (NetWorkUtil.isNetworkAvailable(context)) {
            loadModel.load(new OnLoadLifefulListener<List<Contact>>(new OnLoadListener<List<Contact>>() {
                @Override
                public void onSuccess(List<Contact> success) {
                    view.showContactInit();
                }

                @Override
                public void onError(String error) {

                }
            }, lifeful), true);
        }
    }

    @Override
    public void contact(Lifeful lifeful) {
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            view.networkErrorContact();
        } else {
            view.loadingContact();
            // The callbacks match contactIncrement, but the model is called with true, as
            // contactInit does.
            loadModel.load(new OnLoadLifefulListener<List<Contact>>(new OnLoadListener<List<Contact>>() {
                @Override
                public void onSuccess(List<Contact> success) {
                    view.showContact();
                }

                @Override
                public void onError(String error) {
                    view.errorContact(error);
                }
            }, lifeful), true);
        }
    }

    @Override
    public void contactDirect() {
        if (NetWorkUtil.isNetworkAvailable(context)) {
            // This is the only call passing false, and it passes a null listener, so the result is
            // not delivered back here.
            loadModel.load(null, false);
        }
    }
}

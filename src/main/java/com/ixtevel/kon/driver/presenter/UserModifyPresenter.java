package com.ixtevel.kon.driver.presenter;

import android.content.Context;

import com.smile.lifeful.Lifeful;
import com.smile.lifeful.OnLoadLifefulListener;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.contract.UserModifyContract;
import com.ixtevel.kon.driver.model.UserModifyLoadModel;
import com.ixtevel.kon.driver.model.impl.UserModifyModelImpl;
import com.ixtevel.kon.driver.utils.NetWorkUtil;

/**
 * Sends real name and nick name changes. init or initView must run first.
 */
public class UserModifyPresenter implements UserModifyContract.Presenter {

    private UserModifyLoadModel loadModel;
    private UserModifyContract.View view;
    private Context context;

    public void init(Context context, UserModifyContract.View view) {
        this.context = context;
        this.loadModel = new UserModifyModelImpl(context);
        this.view = view;
    }

    /**
     * Same as init, then also calls view.initView().
     */
    public void initView(Context context, UserModifyContract.View view) {
        this.context = context;
        this.loadModel = new UserModifyModelImpl(context);
        this.view = view;
        this.view.initView();
    }

    /**
     * Offline, only networkError fires. On success the returned string, named avatar, goes to
     * showModify as is.
     */
    @Override
    public void modify(Lifeful lifeful, String realName, String nickName) {
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            view.networkError();
        } else {
            view.loadingModify();
            loadModel.load(new OnLoadLifefulListener<>(new OnLoadListener<String>() {
                @Override
                public void onSuccess(String avatar) {
                    view.showModify(avatar);
                }

                @Override
                public void onError(String error) {
                    view.errorModify(error);
                }
            }, lifeful), realName, nickName);
        }
    }
}

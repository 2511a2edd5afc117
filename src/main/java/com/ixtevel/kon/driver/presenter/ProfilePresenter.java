/*
 * Loads a user profile, either without an id or for a given uid, and passes it to the view. There
 * are three setup methods. init(Context) sets only the context and model, which is enough for
 * profileDirect but leaves view unset for the two profile methods. init with a view sets both, and
 * initView also calls the view's initView.
 */
package com.ixtevel.kon.driver.presenter;

import android.content.Context;

import com.smile.lifeful.Lifeful;
import com.smile.lifeful.OnLoadLifefulListener;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.contract.ProfileContract;
import com.ixtevel.kon.driver.model.ProfileLoadModel;
import com.ixtevel.kon.driver.model.entity.UserProfile;
import com.ixtevel.kon.driver.model.impl.ProfileModelImpl;
import com.ixtevel.kon.driver.utils.NetWorkUtil;

/**
 * Function: 个人资料
 */
public class ProfilePresenter implements ProfileContract.Presenter {

    private Context context;
    private ProfileLoadModel loadModel;
    private ProfileContract.View view;

    public void init(Context context) {
        this.context = context;
        loadModel = new ProfileModelImpl(context);
    }

    public void init(Context context, ProfileContract.View view) {
        this.context = context;
        loadModel = new ProfileModelImpl(context);
        this.view = view;
    }

    public void initView(Context context, ProfileContract.View view) {
        this.context = context;
        loadModel = new ProfileModelImpl(context);
        this.view = view;
        this.view.initView();
    }

    @Override
    public void profile(Lifeful lifeful) {
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            view.networkError();
        } else {
            view.loadingProfile();
            loadModel.load(new OnLoadLifefulListener<UserProfile>(new OnLoadListener<UserProfile>() {
                @Override
                public void onSuccess(UserProfile data) {
                    view.showProfile(data);
                }

                @Override
                public void onError(String error) {
                    view.errorProfile(error);
                }
            }, lifeful));
        }
    }

    @Override
    public void profile(Lifeful lifeful, long uid) {
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            view.networkError();
        } else {
            view.loadingProfile();
            // Same flow as the version without an id; only the model overload differs, taking uid.
            loadModel.load(new OnLoadLifefulListener<UserProfile>(new OnLoadListener<UserProfile>() {
                @Override
                public void onSuccess(UserProfile data) {
                    view.showProfile(data);
                }

                @Override
                public void onError(String error) {
                    view.errorProfile(error);
                }
            }, lifeful), uid);
        }
    }

    @Override
    public void profileDirect(Lifeful lifeful) {
        // Runs the model request only when a connection exists, with no listener and no view
        // callbacks; without a connection it does nothing.
        if (NetWorkUtil.isNetworkAvailable(context)) {
            loadModel.load(null);
        }
    }
}

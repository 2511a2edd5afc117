/*
 * Uploads a local image as the avatar. The presenter checks the network and the path, then hands
 * the key and path to an AvatarModelImpl. The loaded Avatar or the error text then goes to the
 * view. Either init or initView must run before upload, because both set the context, model and
 * view that upload reads, and initView also calls the view's initView. Each call to either creates
 * a fresh model.
 */
package com.ixtevel.kon.driver.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.smile.lifeful.Lifeful;
import com.smile.lifeful.OnLoadLifefulListener;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.contract.AvatarContract;
import com.ixtevel.kon.driver.model.AvatarLoadModel;
import com.ixtevel.kon.driver.model.entity.Avatar;
import com.ixtevel.kon.driver.model.impl.AvatarModelImpl;
import com.ixtevel.kon.driver.utils.NetWorkUtil;

import java.io.File;

/**
 * 修改头像
 */
public class AvatarPresenter implements AvatarContract.Presenter {
    // Context
    private Context context;
    // Model
    private AvatarLoadModel loadModel;
    // View
    private AvatarContract.View view;

    /**
     * 初始化
     */
    public void init(Context context, AvatarContract.View view) {
        this.context = context;
        this.loadModel = new AvatarModelImpl(context);
        this.view = view;
    }

    /**
     * 初始化视图
     */
    public void initView(Context context, AvatarContract.View view) {
        this.context = context;
        this.loadModel = new AvatarModelImpl(context);
        this.view = view;
        // The fields are assigned before this call, so the presenter is ready by the time the
        // view's initView runs.
        this.view.initView();
    }


    @Override
    public void upload(Lifeful lifeful, String key, String path) {
        // The checks run in order: network, then an empty path, then a missing file. The first one
        // that fails reports to the view, and nothing is loaded.
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            view.networkError();
        } else if (TextUtils.isEmpty(path)) {
            // TextUtils.isEmpty treats both null and "" as empty, so a null path stops here and
            // never reaches new File.
            view.showMsg("图片不存在");
        } else {
            File file = new File(path);
            if (!file.exists()) {
                view.showMsg("图片不存在");
            } else {
                // The loading state is shown before the request starts. The result callbacks reach
                // the view later through the listener below.
                view.loadingAvatar();
                loadModel.load(new OnLoadLifefulListener<Avatar>(new OnLoadListener<Avatar>() {
                    @Override
                    public void onSuccess(Avatar success) {
                        view.showAvatar(success);
                    }

                    @Override
                    public void onError(String error) {
                        view.errorAvatar(error);
                    }
                }, lifeful), key, path);
            }
        }
    }
}

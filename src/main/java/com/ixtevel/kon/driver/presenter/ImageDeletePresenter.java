/*
 * Deletes one image by its fid through an ImageDeleteLoadModel and reports loading, success or the
 * error text to the view. init or initView must run before delete.
 */
package com.ixtevel.kon.driver.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.smile.lifeful.Lifeful;
import com.smile.lifeful.OnLoadLifefulListener;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.contract.ImageDeleteContract;
import com.ixtevel.kon.driver.model.ImageDeleteLoadModel;
import com.ixtevel.kon.driver.model.impl.ImageDeleteModelImpl;
import com.ixtevel.kon.driver.utils.NetWorkUtil;

public class ImageDeletePresenter implements ImageDeleteContract.Presenter {

    private Context context;
    private ImageDeleteContract.View view;
    private ImageDeleteLoadModel loadModel;

    public void init(Context context, ImageDeleteContract.View view) {
        this.context = context;
        this.loadModel = new ImageDeleteModelImpl(context);
        this.view = view;
    }

    public void initView(Context context, ImageDeleteContract.View view) {
        this.context = context;
        this.loadModel = new ImageDeleteModelImpl(context);
        this.view = view;
        this.view.initView();
    }

    /**
     * Checks run in order: network first, then a null or empty fid. An empty fid shows a message
     * instead of calling the model.
     */
    @Override
    public void delete(Lifeful lifeful, String fid) {
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            view.networkError();
            return;
        }

        if (TextUtils.isEmpty(fid)) {
            view.showMsg("图片不存在");
            return;
        }

        // Loading is shown only after both checks pass, so a rejected call never leaves the view
        // in a loading state.
        view.loadingImageDelete();
        loadModel.load(new OnLoadLifefulListener<>(new OnLoadListener<String>() {

            @Override
            public void onSuccess(String res) {
                view.showImageDelete();
            }

            @Override
            public void onError(String error) {
                view.errorImageDelete(error);
            }
        }, lifeful), fid);
    }
}

/*
 * Uploads one picture file with its task ids, type, order, position and time, and reports the
 * returned picture info to the view. init or initView must run first, since upload reads the
 * context, model and view they set.
 */
package com.ixtevel.kon.driver.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.contract.PictureUploadContract;
import com.ixtevel.kon.driver.model.PictureUploadLoadModel;
import com.ixtevel.kon.driver.model.entity.PicInfo;
import com.ixtevel.kon.driver.model.impl.PictureUploadModelImpl;
import com.ixtevel.kon.driver.utils.NetWorkUtil;

import java.io.File;
import java.util.List;

public class PictureUploadPresenter implements PictureUploadContract.Presenter {

    private Context context;
    private PictureUploadLoadModel loadModel;
    private PictureUploadContract.View view;

    public void init(Context context, PictureUploadContract.View view) {
        this.context = context;
        loadModel = new PictureUploadModelImpl(context);
        this.view = view;
    }

    public void initView(Context context, PictureUploadContract.View view) {
        this.context = context;
        loadModel = new PictureUploadModelImpl(context);
        this.view = view;
        this.view.initView();
    }

    @Override
    public void upload(String pathKey, String pathValue, long[] taskIds, int type, int order, double lat, double lng,
                       String time) {
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            view.networkErrorPicture();
        } else {
            // An empty path, or a path with no file behind it, ends the call without any loading,
            // error or network callback, so the view gets no signal at all in these cases.
            if (!TextUtils.isEmpty(pathValue)) {
                File file = new File(pathValue);
                if (file.exists()) {
                    view.loadingPicture();
                    // This listener is not wrapped with a Lifeful, unlike most presenters here.
                    // Every argument is forwarded to the model unchanged.
                    loadModel.load(new OnLoadListener<List<PicInfo>>() {
                        @Override
                        public void onSuccess(List<PicInfo> data) {

                            view.showPicture(data);
                        }

                        @Override
                        public void onError(String error) {
                            view.errorPicture(error);
                        }
                    }, pathKey, pathValue, taskIds, type, order, lat, lng, time);
                }
            }
        }
    }
}

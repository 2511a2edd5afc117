/*
 * Sends the device's current position for one-key sharing. After a connection check and a
 * login-token check, it starts a location request and reacts to its three callbacks. The address
 * text and the coordinates go to the view, and the raw location goes to the model for upload. init
 * or initView must run first, since send reads the context, model and view they set.
 */
package com.ixtevel.kon.driver.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.contract.OneKeySendContract;
import com.ixtevel.kon.driver.model.OneKeySendLoadModel;
import com.ixtevel.kon.driver.model.impl.OneKeySendModelImpl;
import com.ixtevel.kon.driver.utils.BDLocationUtil;
import com.ixtevel.kon.driver.utils.NetWorkUtil;
import com.ixtevel.kon.driver.utils.UserUtil;

public class OneKeySendPresenter implements OneKeySendContract.Presenter {

    private Context context;
    private OneKeySendLoadModel loadModel;
    private OneKeySendContract.View view;

    public void init(Context context, OneKeySendContract.View view) {
        this.context = context;
        loadModel = new OneKeySendModelImpl(context);
        this.view = view;
    }

    public void initView(Context context, OneKeySendContract.View view) {
        this.context = context;
        loadModel = new OneKeySendModelImpl(context);
        this.view = view;
        this.view.initView();
    }

    @Override
    public void send(final BDLocationUtil bdLocationUtil) {
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            view.networkError();
        } else if (TextUtils.isEmpty(UserUtil.getToken(context))) {
            // An empty token takes the same networkError path as a missing connection, so the view
            // cannot tell the two apart, and no location is requested.
            view.networkError();
        } else {
            view.loading();
            bdLocationUtil.startOneKey(new BDLocationUtil.CallBack() {
                @Override
                public void address(double lat, double lng, String address, String city) {
                    // Only the resolved address text reaches the view; the coordinates and city
                    // passed here are not used.
                    view.successLocation(address);
                }

                @Override
                public void latLng(BDLocation bdLocation) {
                    // The view gets the coordinates before the upload starts, so it has them even
                    // if the upload then fails.
                    view.success(bdLocation.getLatitude(), bdLocation.getLongitude());
                    loadModel.load(new OnLoadListener<String>() {
                        @Override
                        public void onSuccess(String data) {
                        }

                        @Override
                        public void onError(String error) {
                            view.error(error);
                        }

                    }, bdLocation);
                }

                @Override
                public void fail() {
                    view.error(context.getString(R.string.toast_location_fail));
                }
            });
        }
    }
}
